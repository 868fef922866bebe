/*
 * Hosts the question-and-answer list. start packs a user id and a type into the Intent, and
 * onCreate reads them back and hands both to QaMainPageFragment inside qa_list_content.
 */
package com.cyvoto.live.ui.qa.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;
import com.cyvoto.live.ui.qa.QaMainPageFragment;

/**
 * 更多医生问答界面
 */

public class QaListActivity extends BaseActivity {

  private int enType;

  public static void start(Context context, String userId, int type) {
    Intent intent = new Intent(context, QaListActivity.class);
    intent.putExtra("USER_ID", userId);
    intent.putExtra("ENTYPE", type);
    context.startActivity(intent);
  }

  private String userId;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_qa_list);
    userId = getIntent().getStringExtra("USER_ID");
    // 默认类型为5
    enType = getIntent().getIntExtra("ENTYPE", 5);
    // On recreation the fragment manager restores the existing fragment, so adding only on a fresh
    // start avoids stacking a second copy in the container.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.qa_list_content,
          QaMainPageFragment.newInstance(enType, userId)).commit();
    }
  }

  @Override
  public void initView() {
    setTitle("更多问答");
  }
}
