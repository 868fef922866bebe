/*
 * Reuses the RecDoctorAdapter list of UserInfo entries and adds only a click handler, installed in
 * the constructor, that opens the tapped user's personal page by id with the two remaining
 * arguments null.
 */
package com.cyvoto.live.ui.qa.adapter;

import android.content.Context;
import android.view.View;

import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.adapter.RecDoctorAdapter;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;

import java.util.List;

/**
 * 问答页顶部关注的医生：横向头像列表，点击进入医生主页
 */
public class FollowRecAdapter extends RecDoctorAdapter {

    public FollowRecAdapter(final Context context, List<UserInfo> users) {
        super(users);
        // The constructor's context is captured by this listener and used for every later click.
        setClickListener(new ItemClickListener<UserInfo>() {
            @Override
            public void onItemClick(View view, UserInfo data, int position) {
                DoctorPersonalInfoActivity.start(context, data.getId(), null, null);
            }
        });
    }
}
