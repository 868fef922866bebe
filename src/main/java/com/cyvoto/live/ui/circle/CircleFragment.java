/*
 * Fragment showing the user's circles followed by recommended circles in one sticky-header list,
 * with page loading through PageLoader. Page 1 of each response replaces the list, is cached in
 * Hawk per user id and is shown from that cache on the next start before the network answers.
 * recommendStart holds the index where recommended items begin; it drives the sticky header text,
 * the adapter's header titles and whether a click counts as a member visit. EventBus events either
 * reload at once or set needRefresh so the next onResume reloads page 1. The title bar's right
 * action starts circle creation after login and certification checks.
 */
package com.cyvoto.live.ui.circle;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.PageLoader;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.StickHeaderRecyclerView;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.CircleListInfos;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.circle.adapter.CircleAdapter;
import com.cyvoto.live.ui.circle.auth.AuthActivity;
import com.cyvoto.live.ui.circle.create.CreateCircleActivity;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.ui.circle.index.ShareOptions;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.login.LoginSuccessEvent;
import com.cyvoto.live.ui.login.RegisterActivity;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.dialog.DialogHelper;
import com.cyvoto.live.wxapi.PayResultEvent;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleFragment extends BaseFragment implements PageLoader.PageLoaderListener {

    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    @BindView(R.id.circle_sr)
            StickHeaderRecyclerView mRv;

    @BindView(R.id.circle_tv_header)
    TextView mTvHeader;

    @BindView(R.id.circle_ly_header)
    View mHeader;

    private static final String TYPE_KEY = "TYPE";

    private CircleAdapter circleAdapter;
    private CircleApi circleApi;
    private PageLoader listHelper;
    private List<CircleItemInfo> circleItems = new ArrayList<>();
    /**
     * Read from the arguments: 0 when embedded, any other value shows this fragment's own title
     * bar with a back button.
     */
    private int type;//0：我的，1：我的接口
    /**
     * Index of the first recommended item, equal to the size of the personal part of circleItems.
     */
    private int recommendStart = 0; // 推荐位置
    /**
     * Prefix for the Hawk cache key; the current user id is appended so each account has its own
     * cached list.
     */
    private String cacheKeyPrefix = "CircleFragment+INFO";

    public static CircleFragment newInstance(int type) {
        CircleFragment circleFragment = new CircleFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        circleFragment.setArguments(args);
        return circleFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(TYPE_KEY, 0);//0:fragment进入,1activity
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each created view has exactly one
        // registration.
        EventBus.getDefault().register(this);
        return inflateView(container, R.layout.fragment_circle);
    }

    @Override
    public void initView() {

        circleAdapter = new CircleAdapter(circleItems);
        circleApi = new CircleApi();
        mRv.setStickHeader(mHeader);
        mRv.setUpdateListener(new StickHeaderRecyclerView.UpdateListener() {
            @Override
            public void onUpdate(int position) {
                // Rows at or past recommendStart belong to the recommended section, e.g. with
                // recommendStart 3, position 3 shows the recommended title and position 2 the
                // personal one.
                if (position >= recommendStart) {
                    mTvHeader.setText("推荐圈子");

                } else {
                    mTvHeader.setText("我的圈子");
                }
            }
        });
        if (type != 0) {
            showTitleBar();
            getTitleBar().setMainTitle("圈子");
            getTitleBar().setBackVisible(true);
            getTitleBar().setMainTitleLeftDrawable(R.mipmap.icon_fanhui);
        }

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setBackgroundColor(Color.WHITE);
        listHelper = new PageLoader(getContext(), mRv, mRefreshLayout, circleAdapter);
        listHelper.setListener(this);
        circleAdapter.setItemClickListener(new ItemClickListener<CircleItemInfo>() {
            @Override
            public void onItemClick(View view, CircleItemInfo circleItemInfo, int position) {
                EventKeys.logEvent("KEY_PURCHASE_CIRCLE_ITEM"); // 记录用户点击行为
                if (circleItemInfo != null && circleItemInfo.getId() != null) {
                    boolean isPersonReason = true;
                    // A click counts as a personal visit unless the item is in the recommended
                    // section and the user is not a member of it.
                    if (position >= recommendStart && !circleItemInfo.isMemeber()) {// 不是自己的圈子
                        isPersonReason = false;
                    }
                    CircleIndexActivity.start(getContext(), circleItemInfo, isPersonReason);
                }
            }
        });
        String userId = CurrentUserManager.getInstance().getCurrentUserId();

        // Shows the last cached page 1 at once so the list is not empty while loadData runs.
        CircleListInfos info = (CircleListInfos) Hawk.get(cacheKeyPrefix + userId);
        if (info != null) {
            circleItems.clear();
            setCircleData(info.getPersonalList(), info.getList());
            mTvHeader.setVisibility(circleItems.size() == 0 ? View.GONE : View.VISIBLE);
            if (recommendStart == 0) {//无我的推荐
                mTvHeader.setText("推荐圈子");
            } else {//无论是否有推荐，推荐总在我的后面
                mTvHeader.setText("我的圈子");
            }
            circleAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onLeftIconClickListener(View view) {
        super.onLeftIconClickListener(view);
        getActivity().finish();
    }

    private void addItems(List info) {

        circleItems.addAll(info);


    }

    /**
     * An empty or null personal list becomes one placeholder item flagged empty, so the personal
     * section always has at least one row. Example: 2 personal and 5 recommended give items 0 to
     * 6, header titles at 0 and 2, recommendStart 2.
     */
    private void setCircleData(List<CircleItemInfo> personalList, List<CircleItemInfo> recommendList) {
        if (personalList == null || personalList.size() == 0) {
            personalList = new ArrayList<>();
            CircleItemInfo circleItemInfo = new CircleItemInfo();
            circleItemInfo.setEmpty(true);
            personalList.add(circleItemInfo);
        }
        addItems(personalList); // 设置个人圈子
        if (recommendList != null) {
            addItems(recommendList);//设置推荐圈子
        }
        circleAdapter.headerTitles.clear();
        circleAdapter.headerTitles.put(0, "我的圈子");
        recommendStart = personalList != null ? personalList.size() : 0;
        circleAdapter.headerTitles.put(recommendStart, "推荐圈子");
    }

    @Override
    public void loadData() {
        // Requests the current page with 10 items per page.
        circleApi.getCircleList(listHelper.page, 10, new JsonCallback<CircleListInfos>() {
            @Override
            public void onResponse(CircleListInfos result, String code, String extra) {
                // Drops the response when the fragment has no activity or it is finishing, so no
                // views are touched after leaving.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                // A group state of 1 hides the right title action; any other state shows the
                // create-circle text.
                int groupState = result.getGroupState();
                if (groupState == 1) {
                    getTitleBar().setRightVisible(false);
                } else {
                    getTitleBar().setMainTitleRightText("创建圈子");
                    getTitleBar().setMainTitleRightColor(Color.WHITE);
                }
                // Page 1 rebuilds both sections and refreshes the cache; later pages append only
                // recommended items, and only when the response carries both lists.
                if (listHelper.page == 1) {
                    circleItems.clear();
                    List<CircleItemInfo> personal = result.getPersonalList();
                    setCircleData(personal, result.getList());
                    String userId = CurrentUserManager.getInstance().getCurrentUserId();
                    Hawk.put(cacheKeyPrefix + userId, result);
                    mTvHeader.setText("我的圈子");
                } else {
                    if (result.getPersonalList() != null && result.getList() != null) {//无论是否有推荐，推荐总在我的后面
                        circleItems.addAll(result.getList());
                    }
                }
                mTvHeader.setVisibility(circleItems.size() == 0 ? View.GONE : View.VISIBLE);

                if (recommendStart == 0) {//无我的推荐，只有推荐
                    mTvHeader.setText("推荐圈子");
                }
                // The next flag of 1 tells the loader more pages exist.
                listHelper.onDataLoaded(circleItems, result.getNext() == 1, 4);
            }

            @Override
            public void onFailure(String s, String s1, String s2) {
                listHelper.onLoadFailed();
                showToast(s2);
            }


        });
    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        EventKeys.logEvent("KEY_CIRCLE_CREATE"); // 圈子点击新建圈子

        // Creation needs login; an uncertified user is first asked to bind a phone if none is set,
        // otherwise sent to certification; a certified user goes straight to creation.
        if (LoginActivity.checkLogin(getContext())) {
            final Context context = getContext();
            UserInfo userInfo = CurrentUserManager.getInstance().getCurrentUser();
            if (userInfo.isUnDrCertify()) {
                if (TextUtils.isEmpty(userInfo.getPhone())) {
                    DialogUtils.showConfirm(getContext(), "提示", "医生认证需要先绑定手机号",
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "去绑定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    RegisterActivity.start(getContext(), RegisterActivity.TYPE_BIND_PHONE);
                                }
                            });
                } else {
                    DialogHelper.showUnAuthDialog(context, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventKeys.logEvent("KEY_CIRCLE_CREATE_TOCERTI"); // 圈子通过创建圈子前往认证
                            AuthActivity.startWithType(context, true, AuthActivity.TYPE_CREATE_CIRCLE);
                        }
                    });
                }

            } else {
                CreateCircleActivity.start(context);
            }
        }

    }

    /**
     * Starts true so the first onResume loads page 1; events set it again so the next resume
     * reloads.
     */
    boolean needRefresh = true;

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            listHelper.page = 1;
            listHelper.isRefresh = true;
            loadData();
        }
    }

    /***
     * EventBus 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleRefresh(CircleItemState circleItemState) {
        // A selected state reloads page 1 at once; independent of that, the matching circle is
        // marked as joined in the current items.
        if (circleItemState.selected) {
            listHelper.page = 1;
            listHelper.isRefresh = true;
            loadData();
        }

        // 更新对应圈子的成员类型
        if (circleItemState.item != null) {
            for (CircleItemInfo circleItem : circleItems) {
                if (circleItem.getId() != null && circleItem.getId().equals(circleItemState.item.getId())) {
                    circleItem.setMemberType(AppConstants.ROLE_MEMBER);
                }
            }
        }
    }

    /**
     * 使列表页需要刷新
     *
     * @param shareOptions
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleIndexEvent(ShareOptions shareOptions) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginEvent(PayResultEvent payResultEvent) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent payResultEvent) {
        needRefresh = true;
    }

    /**
     * 加载圈子列表
     */
    public void refreshData() {
        // listHelper is created in initView, so calls before the view is set up do nothing.
        if (listHelper != null) {
            listHelper.page = 1;
            listHelper.isRefresh = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
