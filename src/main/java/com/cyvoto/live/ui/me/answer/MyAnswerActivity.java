/*
 * Hosts a QaMainPageFragment of type TYPE_OTHER_4 in qa_list_content under the title set in
 * initView.
 */
package com.cyvoto.live.ui.me.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;
import com.cyvoto.live.ui.qa.QaMainPageFragment;

/**
 * 我的回答：医生待回答与已回答的问题
 */
public class MyAnswerActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyAnswerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_qa_list);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one added before, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.qa_list_content,
                    QaMainPageFragment.newInstance(QaMainPageFragment.TYPE_OTHER_4, null)).commit();
        }
    }

    @Override
    public void initView() {
        setTitle("我的回答");
    }
}
