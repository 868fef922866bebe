/*
 * Hosts a list of circles: start() launches this activity, onCreate sets its layout, and initView
 * puts a CircleFragment built with argument 1 into the morecircle_ly container.
 */
package com.cyvoto.live.ui.circle.more;

import android.content.Context;
import android.os.Bundle;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;
import com.cyvoto.live.ui.circle.CircleFragment;

/**
 * 更多.
 */
public class MoreCircleActivity extends BaseActivity {

    public static void start( Context context) {
        launch(context, MoreCircleActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_more_circle);
    }

    @Override
    public void initView() {
        // A fragment already in the container, such as one restored after the activity is
        // recreated, is kept, so a second copy is not stacked on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.morecircle_ly) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.morecircle_ly, CircleFragment.newInstance(1)).commit();
        }
    }
}
