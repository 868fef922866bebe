/*
 * Shows the followed-doctors list by hosting a FollowFragment of type QaApi.TYPE_FOLLOW under the
 * title set in initView.
 */
package com.cyvoto.live.ui.me.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.QaApi;

/**
 * 我的关注：关注的医生列表
 */
public class MyFollowActivity extends BaseActivity {

    public static void startFollow(Context context) {
        context.startActivity(new Intent(context, MyFollowActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_follow);
    }

    @Override
    public void initView() {
        setTitle("我的关注");
        // Checking the container first keeps a restored fragment from being joined by a second one
        // after the activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.my_follow_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.my_follow_content, FollowFragment.newInstance(QaApi.TYPE_FOLLOW)).commit();
        }
    }
}
