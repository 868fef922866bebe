/*
 * Hosts the home screen: a RecyclerView whose adapter carries the HeaderViewHolder root,
 * pull-to-refresh, a toolbar that fades in while scrolling, and a message icon with an unread
 * badge. initView builds and configures the header, draws any HomePageInfo cached under a per-user
 * Hawk key, and asks the MainPagePresenter for fresh data. showHomePage caches and redraws each
 * non-null result. EventBus events for login, payment, answer updates and notifications trigger
 * reloads or partial refreshes; the fragment registers in onCreateView and unregisters in
 * onDestroyView.
 */
package com.cyvoto.live.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.banner.listener.OnBannerClickListener;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.doctor.common.widget.viewloader.BNCountView;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.api.socket.CourseApi;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.HomePageInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.app.BannerInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.ui.common.banner.BannerRouter;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.login.LoginSuccessEvent;
import com.cyvoto.live.ui.main.header.HeaderItem;
import com.cyvoto.live.ui.main.search.SearchActivity;
import com.cyvoto.live.ui.me.MeRefreshEvent;
import com.cyvoto.live.ui.me.notify.NotifyMsgActivity;
import com.cyvoto.live.ui.qa.QaUpdateEvent;
import com.cyvoto.live.wxapi.PayResultEvent;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPageFragment extends BaseFragment implements OnBannerClickListener, MainPageView {
    /**
     * newPresenter builds the MainPagePresenter that the casts of presenter throughout this class
     * expect.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static MainPageFragment newInstance() {
        return new MainPageFragment();
    }

    @BindView(R.id.main_page_img_messge)
    ImageView mImgMessge;

    @BindView(R.id.contact_head_tv_Count)
    BNCountView mTvCount;

    @BindView(R.id.main_recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar mTitleToolbar;

    Unbinder unbinder;

    private MainPageAdapter adapter;

    private HeaderViewHolder headerViewHolder;

    private QaInfo currentQa;

    /**
     * scrollOffset sums every dy since the listener was added, giving total vertical scroll.
     * scrollMin and scrollMax are recomputed on each scroll event.
     */
    private int scrollOffset = 0;
    private int scrollMin = 0;
    private int scrollMax = 0;

    public MainPagePresenter newPresenter() {
        return new MainPagePresenter();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_page, container, false);
    }

    /**
     * The current user id is appended so each account has its own cached page; for user id 42 the
     * key is "MainPageFragment+HOME42".
     */
    private final String cacheKey = "MainPageFragment+HOME";

    @Override
    public void initView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView is passed as parent only to get layout params; the header is not
        // attached to it.
        headerViewHolder = new HeaderViewHolder(getContext(), mRecyclerview);
        headerViewHolder.bannerView.setImageLoader(new BannerImageLoader());
        headerViewHolder.bannerView.setInterval(10000);
        headerViewHolder.bannerView.setOnBannerClickListener(this);
        // Once the banner has a width, its height is set to width * 200 / 375, keeping a 375:200
        // ratio; for example, width 1080 gives 216000 / 375 = 576. Zero width is skipped so the
        // height is not set to 0 before layout. The listener is never removed, so this runs on
        // every layout pass.
        headerViewHolder.bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (headerViewHolder.bannerView.getWidth() != 0)
                    ViewUtils.setHeight(headerViewHolder.bannerView, headerViewHolder.bannerView.getWidth() * 200 / 375);
            }
        });
        adapter = new MainPageAdapter(headerViewHolder.getRootView());
        mRecyclerview.setAdapter(adapter);
        mRefreshLayout.disableWhenHorizontalMove(true);
        mRefreshLayout.setHorizontalMoveView(headerViewHolder.bannerView);
        // A pull reloads the home page. hideLoading then calls loadComplete, which ends the
        // refresh state.
        mRefreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((MainPagePresenter) presenter).loadHomePage();
            }
        });

        ((MainPagePresenter) presenter).loadHomePage();
        // 根据滚动距离渐变标题栏背景透明度
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The toolbar height is read on each event because it can still be 0 before
                // layout, which would give a wrong scrollMax.
                scrollMin = 0;
                scrollMax = getActivity().getResources().getDimensionPixelOffset(R.dimen.banner_height)
                        - mTitleToolbar.getHeight();
                // dy is added up rather than read from the RecyclerView, so the offset only
                // reflects scrolls reported after this listener was attached.
                scrollOffset += dy;

                if (scrollOffset <= scrollMin) {
                    // mutate keeps the alpha change on this toolbar's background instead of on
                    // drawable state shared with other views.
                    mTitleToolbar.getBackground().mutate().setAlpha(0);
                } else if (scrollOffset > scrollMin && scrollOffset < scrollMax) {
                    // Since scrollMin is 0, this is offset / scrollMax * 255. For example,
                    // banner_height 600 and toolbar height 150 give scrollMax 450, and offset 225
                    // gives 127.5, rounded to 128.
                    int alpha = Math.round((float) (scrollOffset - scrollMin) / scrollMax * 255);
                    mTitleToolbar.getBackground().mutate().setAlpha(alpha);
                } else if (scrollOffset >= scrollMax) {
                    mTitleToolbar.getBackground().mutate().setAlpha(0xFF);
                }
            }
        });
        // Shows the cached page at once, before the network result; there is nothing to draw when
        // nothing is cached for this user.
        HomePageInfo homePageInfo = (HomePageInfo) Hawk.get(cacheKey + CurrentUserManager.getInstance().getCurrentUserId());
        if (homePageInfo != null)
            bindHomePage(homePageInfo);
        loadUserData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
    }

    /**
     * Ends the refresh only if one is in progress, so a load that was not started by a pull ends
     * with no visible effect.
     */
    public void loadComplete() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        loadComplete();
    }

    public void showError() {

    }

    @Override
    public void onBannerClick(int position) {
        EventKeys.logEvent("KEY_MAIN_BANNER");
        // bannerList is the same list given to the banner's setData, so a click position indexes
        // the matching entry.
        new BannerRouter().route(getContext(), bannerList.get(position));
    }

    @Override
    public void showHomePage(HomePageInfo homePageInfo) {
        if (homePageInfo != null) {
            // Only non-null results are cached, under the user who is current when the response
            // arrives.
            Hawk.put(cacheKey + CurrentUserManager.getInstance().getCurrentUserId(), homePageInfo);
            bindHomePage(homePageInfo);
        }
    }

    @Override
    public void showPayInfo(PayInfo payInfo) {
        if (payInfo != null) {
            // The class's simple name is passed as the tag, and onPayResult ignores events whose
            // tag differs.
            new WxPayManager(getActivity()).pay(payInfo, null, MainPageFragment.class.getSimpleName(), 1);
        }
    }

    @Override
    public void showQaAnswer(QaAnswerInfo qaAnswerInfo) {
        if (qaAnswerInfo != null) {
            // Only answers with audio info are applied. The audio is set to auto-play, attached to
            // currentQa, and the problem section is redrawn.
            EditItemInfo info = qaAnswerInfo.getAudioInfo();
            if (info != null && headerViewHolder != null) {
                info.setAutoPlay(true);
                currentQa.setAnswer(qaAnswerInfo);
                headerViewHolder.refreshProblemItem();
            }
        }
    }

    /**
     * Reused across binds: it is cleared and refilled each time so the banner's data and
     * onBannerClick stay in step.
     */
    private List<BannerInfo> bannerList = new ArrayList<>();

    private void bindHomePage(HomePageInfo homePageInfo) {
        if (homePageInfo != null) {
            bannerList.clear();
            // getBannerList must not be null, or addAll throws.
            bannerList.addAll(homePageInfo.getBannerList());
            if (bannerList.size() == 0) {
                // INVISIBLE keeps the banner's space in the header, unlike GONE, so the layout
                // does not shift when banners are missing.
                headerViewHolder.bannerView.setVisibility(View.INVISIBLE);
            } else {
                headerViewHolder.bannerView.setVisibility(View.VISIBLE);
                headerViewHolder.bannerView.setData(bannerList);
            }
            // The header sections and answer image are bound after the banner, from the same
            // HomePageInfo.
            headerViewHolder.bindHomePage(homePageInfo);
            headerViewHolder.setAnswerImage(homePageInfo.getMillionLiveCover());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent payResultEvent) {
        // Handles only events tagged by this fragment. errCode 0 takes the success path: it sets
        // play state 1, requests the answer (which arrives through showQaAnswer) and redraws the
        // problem section. Any other code ends loading and shows a toast.
        if (MainPageFragment.class.getSimpleName().equals(payResultEvent.tag)) {
            if (payResultEvent.errCode == 0) {
                currentQa.setPlayState(1);
                ((MainPagePresenter) presenter).loadQaAnswer(currentQa.getId());
                if (headerViewHolder != null) {
                    headerViewHolder.refreshProblemItem();
                }
            } else {
                hideLoading();
                ToastUtils2.show("支付失败");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned unbinder is kept for onDestroyView. Registering here pairs with the
        // unregister there, so a recreated view registers once.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so a rebuilt view gets events again.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Clears the registry the header built in setupItemViews. headerViewHolder must already
        // exist here, since it is dereferenced without a check.
        if (headerViewHolder.itemFactory != null)
            headerViewHolder.itemFactory.clear();
    }

    @OnClick({R.id.fragment_main_search})
    public void onClick() {
        EventKeys.logEvent("KEY_MAIN_SEARCHBAR");
        SearchActivity.start(getContext());
    }

    /**
     * Unlike the event handlers, this guards against a missing presenter before reloading.
     */
    public void refreshData() {
        if (presenter != null) {
            ((MainPagePresenter) presenter).loadHomePage();
        }
    }

    /**
     * After login, the cache key and user change, so the home page is reloaded and the socket
     * login is repeated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessEvent event) {
        ((MainPagePresenter) presenter).loadHomePage();
        loadUserData();
    }

    //当回答问题后进行更新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerEvent(QaUpdateEvent event) {
        // An answer update is forwarded only when the sort order produced a problem section.
        if (event.data != null && headerViewHolder.problemItem != null) {
            headerViewHolder.problemItem.handleAction(HeaderItem.ACTION_UPDATE_ITEM, event.data);
        }
    }

    /**
     * Logs in to CourseApi with the user's id and sskey only when a user is logged in; otherwise
     * it does nothing.
     */
    public void loadUserData() {
        if (CurrentUserManager.getInstance().isLoggedIn()) {
            UserInfo user = CurrentUserManager.getInstance().getCurrentUser();
            CourseApi.getInstance().login(user.getId(), user.getSskey());
        }
    }

    @OnClick(R.id.main_page_img_messge)
    public void onViewClicked() {
        // checkLogin gates the screen: the event is logged and the message screen opened only when
        // it returns true.
        if (LoginActivity.checkLogin(getContext())) {
            EventKeys.logEvent("KEY_MAIN_MESSAGE");
            NotifyMsgActivity.start(getContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MeRefreshEvent event) {
        updateNotifyCount();
    }

    private void updateNotifyCount() {
        // Reads the stored count, defaulting to 0. A positive count shows the badge with its
        // number; zero or less hides it. This runs only on MeRefreshEvent.
        int count = Hawk.get("sys_notify_count_answer", Integer.valueOf(0)).intValue();
        if (count > 0) {
            mTvCount.setVisibility(View.VISIBLE);
            mTvCount.setText(String.valueOf(count));
        } else {
            mTvCount.setVisibility(View.GONE);
        }
    }
}
