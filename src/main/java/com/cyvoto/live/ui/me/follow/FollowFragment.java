/*
 * The list type from the arguments sets both the adapter's button visibility and the getFollowList
 * request. Paging goes through PageLoader, and this fragment is its listener. loadData requests
 * pageLoader.page and hands each response to onDataLoaded along with the users list the adapter
 * shares. A button click toggles the follow state on the server and updates the one row from the
 * returned flag. It then posts FollowChangedEvent for other screens.
 */
package com.cyvoto.live.ui.me.follow;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.PageLoader;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表（按 QaApi 的列表类型）：点条目进入医生主页，点按钮关注或取消关注
 */
public class FollowFragment extends BaseFragment implements PageLoader.PageLoaderListener {
    /**
     * Not assigned in this class. They must be filled before initView runs, because initView
     * dereferences both.
     */
    RecyclerView mRecyclerview;
    CustomRefreshLayout mRefreshLayout;

    /**
     * The adapter and onDataLoaded use this same instance. Replacing it would cut the adapter off
     * from loaded pages.
     */
    private List<UserInfo> users = new ArrayList<>();
    private FollowAdapter adapter;
    private PageLoader pageLoader;
    private QaApi qaApi = new QaApi();

    public static FollowFragment newInstance(int type) {
        FollowFragment fragment = new FollowFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_recyclerview_refresh, container, false);
    }

    @Override
    public void initView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FollowAdapter(getContext(), users);
        adapter.setType(getArguments().getInt("type"));
        adapter.setOnUserClickListener(new FollowAdapter.OnUserClickListener<UserInfo>() {
            @Override
            public void onUserClick(int position, UserInfo item, int status) {
                // Status 0 is a row tap and opens the doctor page without a login check. Any other
                // status is the follow button and requires login.
                if (status == 0) {
                    DoctorPersonalInfoActivity.start(getContext(), item.getId(), null, null);
                } else if (LoginActivity.checkLogin(getContext())) {
                    follow(position, item);
                }
            }
        });
        pageLoader = new PageLoader(getContext(), mRecyclerview, mRefreshLayout, adapter);
        pageLoader.setListener(this);
        mRefreshLayout.autoRefresh();
    }

    private void follow(final int position, final UserInfo user) {
        // Sends the opposite of the current flag. The user is updated only from the server's
        // reply, so a failed call leaves the button as it was.
        qaApi.followUser(user.getId(), !user.isFollow(), new JsonCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result, String code, String msg) {
                if (result != null) {
                    user.setFollow(result.isFollow());
                    // Refreshes only that row, at the position captured when it was clicked.
                    mRecyclerview.getAdapter().notifyItemChanged(position);
                    EventBus.getDefault().post(new FollowChangedEvent());
                }
            }

            @Override
            public void onFailure(String result, String code, String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void loadData() {
        qaApi.getFollowList(getArguments().getInt("type"), pageLoader.page, null, new JsonCallback<ListResponse<UserInfo>>() {
            @Override
            public void onSuccess(ListResponse<UserInfo> response, String code, String msg) {
                // getActivity() returns null once the fragment is detached, so a late response is
                // dropped instead of touching views that are gone.
                if (getActivity() != null) {
                    pageLoader.onDataLoaded(users, response.getList(), response.hasNext(), 10);
                }
            }

            @Override
            public void onFailure(String result, String code, String msg) {
                if (getActivity() != null) {
                    pageLoader.onLoadFailed();
                    showToast(msg);
                }
            }
        });
    }
}
