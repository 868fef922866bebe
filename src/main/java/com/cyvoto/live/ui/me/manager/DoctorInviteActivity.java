/*
 * Shows the signed-in doctor's invite screen. A header with name, avatar, counts, reward amount
 * and description sits above a three-column grid of invited users, and both are filled from one
 * UserApi.getInviteList response. PageLoader ties the RecyclerView, refresh layout and adapter
 * together and calls back into loadData through PageLoaderListener. loadData appends a placeholder
 * user before passing the list on. The invite button, the right title icon and the placeholder
 * cell all lead to share(), which opens a DOCTOR_INVITE share dialog built from the current user
 * id.
 */
package com.cyvoto.live.ui.me.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.PageLoader;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.user.InviteListInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.cyvoto.live.ui.me.manager.adapter.MeInviteInfoAdapter;
import com.cyvoto.live.util.EventKeys;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DoctorInviteActivity extends BaseActivity implements PageLoader.PageLoaderListener {
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.me_Invite_Header)
    LinearLayout headerview;
    @BindView(R.id.item_me_invite_name)
    TextView nameView;
    @BindView(R.id.item_me_invite_num)
    TextView numView;
    @BindView(R.id.item_me_praise_num)
    TextView praiseView;
    @BindView(R.id.item_me_income_num)
    TextView incomeView;
    @BindView(R.id.circle_item_img_avatar)
    SimpleDraweeView avatarView;
    @BindView(R.id.me_btn_invite)
    TextView btnInvite;
    @BindView(R.id.doctor_invite_tv_content)
    TextView mTvContent;

    /**
     * The same list instance is handed to the adapter in initView and to PageLoader.onDataLoaded
     * in loadData, so both work on one list.
     */
    private List<UserInfo> users = new ArrayList<>();
    private MeInviteInfoAdapter inviteAdapter;
    private PageLoader listPresenter;
    private UserApi inviteApi;

    /**
     * Starts the screen with no extras; what it shows comes from the network call in loadData and
     * the current user session.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DoctorInviteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_doctor_invite);
    }

    @Override
    public void initView() {
        getTitleBar().setMainTitle("邀请医生");
        getTitleBar().setMainTitleRightDrawable(R.mipmap.icon_fxzb);
        // The header bound from the activity layout goes through ViewUtils.removeFromParent before
        // it becomes the adapter's header, since Android refuses to add a view that still has a
        // parent.
        ViewUtils.removeFromParent(headerview);
        inviteAdapter = new MeInviteInfoAdapter(mContext, users);
        inviteApi = new UserApi();
        inviteAdapter.setHeaderView(headerview);
        // Three columns; the span lookup set below widens only position 0.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setBackgroundColor(getResources().getColor(R.color.white));
        // Joins the grid, refresh layout and adapter into one loader, whose PageLoaderListener
        // callback is loadData below.
        listPresenter = new PageLoader(this,
                mRecyclerview, mRefreshLayout, (inviteAdapter));
        listPresenter.setListener(this);
        mRefreshLayout.autoRefresh();//自动刷新
        //头部占满一行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 3, position 0 returns 3 and fills a whole row, while every
                // other position returns 1, so users sit three to a row beneath it.
                if (position == 0) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });

        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        inviteAdapter.setItemClickListener(new ItemClickListener<UserInfo>() {
            @Override
            public void onItemClick(View view, UserInfo model, int position) {
                // Only the appended placeholder cell reacts to taps, and this id must match the
                // one set in loadData; taps on real users' cells do nothing here.
                if ("placeholder".equals(model.getId())) {
                    share();
                }
            }
        });
    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        share();
    }

    /**
     * Logs the invite event on every call, then builds a ShareInfo keyed by the current user's id
     * with share type DOCTOR_INVITE and needReport set, and lets CourseShareFragment fetch and
     * show the dialog on this activity's fragment manager.
     */
    public void share() {

        EventKeys.logEvent("KEY_MY_MANAGER_INVITE_INV");

        ShareInfo info = new ShareInfo();
        info.setId(CurrentUserManager.getInstance().getCurrentUserId());
        info.setShareType("DOCTOR_INVITE");
        info.setNeedReport(true);
        CourseShareFragment.newInstance(info).fetchAndShowDialog(getSupportFragmentManager());
    }

    @Override
    public void loadData() {
        inviteApi.getInviteList(new JsonCallback<InviteListInfo>() {
            @Override
            public void onSuccess(InviteListInfo inviteListInfo, String msg, String traceId) {
                // A response that arrives after the activity has begun finishing is dropped, so no
                // views are touched then.
                if (!isFinishing()) {
                    //列表末尾追加一个邀请入口
                    UserInfo info = new UserInfo();
                    info.setId("placeholder");
                    inviteListInfo.getList().add(info);
                    // The list passed on now ends with the placeholder. A response with two users
                    // gives three cells, and an empty response still shows one cell, the invite
                    // entry.
                    listPresenter.onDataLoaded(users, inviteListInfo.getList(), false, 10000);
                    hideLoading();

                    nameView.setText(inviteListInfo.getName());
                    avatarView.setImageURI(inviteListInfo.getAvatar());
                    // String concatenation passes the counts to setText as text; an int passed
                    // directly would be read as a string resource id.
                    praiseView.setText(inviteListInfo.getRewardCount() + "");
                    numView.setText(inviteListInfo.getTotalCount() + "");
                    incomeView.setText(inviteListInfo.getRewardAmount());
                    mTvContent.setText(inviteListInfo.getRewardDesc());
                }
            }

            @Override
            public void onFailure(String code, String status, String msg) {
                // On failure the loader is notified and the server message is toasted; the header
                // views keep whatever they held before.
                listPresenter.onLoadFailed();//数据加载失败了
                hideLoading();
                showToast(msg);
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
