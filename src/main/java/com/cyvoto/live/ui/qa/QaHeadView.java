/*
 * Builds a reusable header view that shows a horizontal list of followed users and hides itself
 * when that list is empty. The constructor inflates the layout, binds its views and sets the
 * horizontal layout manager. setFollowUsers may then be called any number of times, and getView
 * returns the root view to insert elsewhere.
 */
package com.cyvoto.live.ui.qa;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.widget.CustomRecyclerView;
import com.cyvoto.live.R;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.qa.adapter.FollowRecAdapter;

import java.util.List;

public class QaHeadView {

    @BindView(R.id.qa_head_view_line)
    View mViewLine;

    @BindView(R.id.qa_head_recyclerview)
    public CustomRecyclerView mRecyclerview;

    private View rootView;
    private Context context;

    private FollowRecAdapter adapter;

    public QaHeadView(Context context) {
        this.context = context;
        // The layout is inflated without a parent, so whoever adds getView() to a container
        // supplies the layout parameters.
        rootView = LayoutInflater.from(context).inflate(R.layout.qa_head_follow, null);
        ButterKnife.bind(this, rootView);

        LinearLayoutManager layout = new LinearLayoutManager(context);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerview.setLayoutManager(layout);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Each call builds a new adapter instead of updating the old one. An empty list hides both the
     * list and its divider line; a null list throws at size().
     */
    public void setFollowUsers(List<UserInfo> userInfo) {


        adapter = new FollowRecAdapter(context, userInfo);
        mRecyclerview.setAdapter(adapter);

        if (userInfo.size() > 0) {
            mRecyclerview.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            mViewLine.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.GONE);
        }
    }
}
