/*
 * Shows the courses of one user by hosting a user-mode CourseFragment for the user id passed to
 * start. initData reads the id from the intent and adds the fragment to its container.
 */
package com.cyvoto.live.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;

/**
 * 课程列表：用户购买、类型区分
 */
public class CourseListActivity extends BaseActivity {

    private String userId;
    private static final String EXTRA_USER_ID = "USER_ID";

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_course_list);
    }

    @Override
    public void initData() {
        setTitle("更多课程");
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        // The fragment is added only when the container is empty, so recreating the activity does
        // not stack a second copy over the restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.course_list_ly_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.course_list_ly_content, CourseFragment.newInstance(CourseFragment.TYPE_USER, userId, null)).commit();
        }
    }

}
