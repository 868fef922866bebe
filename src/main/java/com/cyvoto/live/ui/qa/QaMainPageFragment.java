/*
 * Shows a pull-to-refresh, paged list of questions and answers, whose source is chosen by the
 * entry type and optional user id stored in the fragment arguments. Loads go through loadData to
 * QaListPresenter, which answers through the QaListView callbacks. Those callbacks fill qaList and
 * userList, which QaAdapter2, wrapped by LoadMoreAdapter, displays. Tapping an item's audio view
 * either starts a WxPayManager payment or loads the answer. The payment result comes back as an
 * EventBus event tagged with this class's simple name and then loads the answer for currentQa.
 * Other bus events refresh the entry types they concern, so the bus registration made in onCreate
 * is paired with unregistering in onDestroy.
 */
package com.cyvoto.live.ui.qa;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment2;
import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.listener.ItemClickListener2;
import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.ui.adapter.QaAdapter2;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.login.LoginSuccessEvent;
import com.cyvoto.live.ui.main.search.MainSearchActivity;
import com.cyvoto.live.ui.me.follow.FollowChangedEvent;
import com.cyvoto.live.ui.qa.ask.PostAskActivity;
import com.cyvoto.live.ui.qa.list.QaListActivity;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.wxapi.PayResultEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object serves as list view, load-more listener, item click and action listener, and search
 * target for MainSearchActivity, so all of these roles read and write the same fields below.
 */
public class QaMainPageFragment extends BaseFragment2 implements LoadMoreAdapter.LoadMoreListener, ItemClickListener2<QaViewHolder, QaInfo>, QaAdapter2.
        OnQaActionListener, MainSearchActivity.Searchable, QaListView<QaInfo> {

    /**
     * 类型
     */
    public static final String KEY_ENTRY_TYPE = "ENTYPE";
    /** 用户Id */
    public static final String KEY_USER_ID              = "USER_ID";
    /**
     * Entry types stored under KEY_ENTRY_TYPE; initView, loadData, onItemClick and the event
     * handlers branch on them, and TYPE_ALL (0) is the fallback when the argument is absent.
     */
    public static final int    TYPE_ALL                 = 0;
    public static final int    TYPE_ASKED               = 1;
    public static final int    TYPE_LISTENED            = 2;
    public static final int    TYPE_OTHER_3             = 3;
    public static final int    TYPE_OTHER_4             = 4;
    public static final int    TYPE_OTHER_5             = 5;
    /**
     * With TYPE_USER, loadData calls searchQa with userId instead of loadQaList, and the search
     * keyword is not used.
     */
    public static final int    TYPE_USER                = 6;
    private static final String LOG_TAG              = "QaMainPageFragment";


    /**
     * Passed to QaAdapter2 at construction; showQaList changes it in place and then notifies the
     * wrapper adapter, and cached entries are added to it before the first load.
     */
    private List<QaInfo> qaList = new ArrayList<>();
    /**
     * Followed users shown by the header view; it is replaced only on a refresh, never on a later
     * page.
     */
    private List<UserInfo> userList = new ArrayList<>();
    private QaHeadView headView;

    @BindView(R.id.fragement_qa_recyclerview_vertical) RecyclerView mVerticalView;
    private QaAdapter2 adapter;
    private LoadMoreAdapter wrapperAdapter;
    @BindView(R.id.refresh_layout) CustomRefreshLayout refreshLayout;
    /**
     * Keyed by entry type; initView puts in the entry for the current type and hands only that one
     * to the adapter.
     */
    private SparseArray<BaseRecyclerAdapter2.EmptyViewInfo> emptyViews = new SparseArray<>();
    private int entryType;
    private String userId;

    /**
     * Cleared by prepare(), so that initView skips its first load and a later search() performs it
     * instead.
     */
    private boolean autoRefresh = true;
    /**
     * Set by onItemClick to the row that was clicked; showAnswer and onPayEvent work on it, so a
     * click must come before any payment or answer result.
     */
    private QaInfo currentQa;
    /**
     * True only between the start of a payment and its matching result event, so pay results that
     * arrive when no payment is pending are ignored.
     */
    private boolean payPending;
    private MainSearchActivity.Searchable.EmptyStateListener searchStateListener;
    /**
     * Stays null until search() is called; after that it is sent with every loadQaList call,
     * including load-more pages.
     */
    private String searchKeyword;

    @Override
    public BasePresenter2 createPresenter() {
        // loadData, onItemClick and onPayEvent cast presenter to QaListPresenter, so the factory
        // must return one.
        return newPresenter();
    }

    public static QaMainPageFragment newInstance(int type) {
        // A null user id is fine here because only TYPE_USER reads it.
        return newInstance(type, null);
    }


    public static QaMainPageFragment newInstance(int type, String userId) {
        Bundle    bundle    = new Bundle();
        QaMainPageFragment fragment = new QaMainPageFragment();
        bundle.putInt(KEY_ENTRY_TYPE, type);
        bundle.putString(KEY_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be built through newInstance; a
        // missing type reads as 0, which is TYPE_ALL.
        entryType = getArguments().getInt(KEY_ENTRY_TYPE, 0);
        userId = getArguments().getString(KEY_USER_ID);
        EventBus.getDefault().register(this);
    }

    @Override public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup parent,
            @Nullable Bundle savedInstanceState) {
        return inflateView(parent, R.layout.fragment_qa);
    }



    @Override public void initView() {

        // Only the full list shows a title bar; its right-hand text opens the ask flow through
        // onRightIconClickListener.
        if (entryType == TYPE_ALL) {
            getTitleBar().setMainTitle("名医问答");
            getTitleBar().setMainTitleRightText("提问");
            showTitleBar();

        } else {
            hideTitleBar();
        }
        // setupRecyclerView must run first: it creates headView, which setupRefreshLayout reads,
        // and the adapter, which setEmptyViewInfo needs.
        setupRecyclerView();
        setupRefreshLayout();
        // Cleared first so that running initView again leaves only the current type's entry; the
        // final else branch ensures that get(entryType) always finds one.
        emptyViews.clear();
        if(entryType == TYPE_ASKED){
            emptyViews.put(TYPE_ASKED, new BaseRecyclerAdapter2.EmptyViewInfo(R.mipmap.image_zbygwk, "你还没有发起过提问哦~\n马上去向百万专家发起提问吧~", "问一个"));
        }
        else if(entryType == TYPE_LISTENED){
            emptyViews.put(TYPE_LISTENED, new BaseRecyclerAdapter2.EmptyViewInfo(R.mipmap.image_zbygwk, "你还没有旁听过哦~\n去看看我们为你推荐的精彩回答吧~", "听一个"));
        }
        else{
            emptyViews.put(entryType,new BaseRecyclerAdapter2.EmptyViewInfo(R.mipmap.image_zbygwk,"暂无数据",null));
        }
        adapter.setEmptyViewInfo(emptyViews.get(entryType));
        // Skipped when prepare() was called, so a search host decides when the first load happens.
        if (autoRefresh) loadData(true);


    }

    public QaListPresenter newPresenter() {
        return new QaListPresenter();
    }

    private void setupRecyclerView() {
        // Cached items go in before the adapter is built, so the list can show content before the
        // network answers.
        qaList.addAll(((QaListPresenter) presenter).loadCachedQaList(entryType));
        headView = new QaHeadView(getContext());
        mVerticalView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new QaAdapter2(getContext(), qaList);
        adapter.setQaItemListener(this);
        adapter.setActionListener(this);
        wrapperAdapter = new LoadMoreAdapter(getContext(), adapter);
        wrapperAdapter.setLoadMoreListener(this);
        // The footer stays hidden until setHasMore decides whether there are more pages.
        wrapperAdapter.hideLoadMore();
        mVerticalView.setAdapter(wrapperAdapter);

    }

    public void reload() {
        // Does nothing until the base class has set up the presenter.
        if (presenter == null) return;
        loadData(true);
    }

    private void setupRefreshLayout() {
        refreshLayout.disableWhenHorizontalMove(true);
        // Horizontal drags on the header's inner list do not start a pull-to-refresh.
        refreshLayout.setHorizontalMoveView(headView.mRecyclerview);
        refreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull always reloads from the first page.
                loadData(true);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void stopRefreshing() {
        // Only completes an active refresh, so onRefreshFinished has no effect after a load that
        // no pull started.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadData(boolean refresh) {
        // The asked and listened lists need a signed-in user with an sskey; without one, loadData
        // returns and nothing is requested.
        if (entryType == TYPE_LISTENED || entryType == TYPE_ASKED) {
            // these lists need a signed-in user
            UserInfo currentUser = CurrentUserManager.getInstance().getCurrentUser();
            if (currentUser == null || currentUser.getSskey() == null) {
                return;
            }
            ((QaListPresenter) presenter).loadQaList(refresh, entryType, searchKeyword);
        }
        else if (entryType == TYPE_USER) {

            ((QaListPresenter) presenter).searchQa(refresh, userId);
        }
        else {
            ((QaListPresenter) presenter).loadQaList(refresh, entryType, searchKeyword);
        }
    }

    @Override public void onRefreshFinished() {
        stopRefreshing();
    }

    @Override public void onLoadingMore() {
        // Shows the load-more footer while the presenter fetches the next page.
        wrapperAdapter.showLoadMore();
    }

    @Override public void onPageStart() {
    }

    @Override public void onPageEnd() {
        // The end of a page is shown through the wrapper's load-error footer state.
        wrapperAdapter.showLoadError();
    }

    @Override
    public void showQaList(List<QaInfo> qaInfos, List<UserInfo> userInfos, boolean isRefresh) {

        // On a refresh both lists are replaced, and the header is attached only when there is at
        // least one followed user, e.g. zero users removes it.
        if (isRefresh) {
            qaList.clear();
            userList.clear();
            userList.addAll(userInfos);
            headView.setFollowUsers(userList);
            if (!userList.isEmpty()) {
                adapter.setHeaderView(headView.getView());
            }else{
                adapter.setHeaderView(null);
            }
        }

        // Without a refresh, the new page is appended after the rows already loaded.
        qaList.addAll(qaInfos);


        // The view state is STATE_EMPTY for an empty list and STATE_CONTENT otherwise, and the
        // search host gets the same emptiness.
        if (qaList.size() == 0) {
            adapter.setViewState(BaseRecyclerAdapter2.STATE_EMPTY);
        } else {
            adapter.setViewState(BaseRecyclerAdapter2.STATE_CONTENT);
        }
        if (searchStateListener != null) {
            searchStateListener.onEmptyChanged(qaList.size() == 0);
        }
        // The wrapper is notified because it is the adapter attached to the RecyclerView.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override public void showAnswer(QaAnswerInfo qaAnswerInfo) {
        if (qaAnswerInfo == null) {
            return;
        }
        EditItemInfo audioInfo = qaAnswerInfo.getAudioInfo();
        // Only an answer that has audio is kept: it is set to autoplay, attached to the clicked
        // row and the list is redrawn.
        if (audioInfo != null) {
            audioInfo.setAutoPlay(true);
            currentQa.setAnswer(qaAnswerInfo);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override public void showPay(PayInfo payInfo) {
        if (payInfo == null) {
            return;
        }
        WxPayManager payManager = new WxPayManager(getActivity());
        // Set before pay() so that the result event can be matched; the tag passed is the same
        // simple class name that onPayEvent compares.
        payPending = true;
        payManager.pay(payInfo, null, QaMainPageFragment.class.getSimpleName(), 1);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if(searchStateListener != null){
            // The refreshing flag is not read; while loading, the search host is always told that
            // the result is not empty.
            searchStateListener.onEmptyChanged(false);
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // The load-more footer follows hasMore only once the wrapper counts more than four items;
        // with four or fewer it is hidden, e.g. 3 rows never show it.
        if(wrapperAdapter.getItemCount()>4){
            wrapperAdapter.setHasMore(hasMore);
        }else{
            wrapperAdapter.hideLoadMore();
        }
    }

    @Override
    public void showEmpty() {
        wrapperAdapter.showNoMore();
    }

    @Override
    public void onListEmpty() {
    }

    @Override
    public void onLoadMore() {
        // Load-more and retry both request the next page with refresh set to false.
        loadData(false);
    }

    @Override
    public void onRetry() {
        loadData(false);
    }

    @Override
    public void onRightIconClickListener(View v) {
        // Opens the ask screen only when checkLogin lets it through.
        if (LoginActivity.checkLogin(getContext())) {
            PostAskActivity.start(getContext(), null, null);
        }

    }

    @Override public void onItemClick(RecyclerView parent, QaViewHolder holder, QaInfo qaInfo,
            int position, long id) {

        // Logs a click event for the three listed types; other types log nothing.
        if (entryType == TYPE_ALL) {
            EventKeys.logEvent("KEY_QA_ITEM");

        } else if (entryType == TYPE_ASKED) {
            EventKeys.logEvent("KEY_PURCHASE_QA_ASK_ITEM");

        } else if (entryType == TYPE_LISTENED) {
            EventKeys.logEvent("KEY_PURCHASE_QA_LISTEN_ITEM");
        }

        currentQa = qaInfo;
        // A click whose id matches the audio view means play; any other click opens the detail
        // screen.
        if (holder.mAudioItemView.getId() == id) {
            // 语音的点击事件
            if (!LoginActivity.checkLogin(getContext())) {
                return;
            }
            // playState 0 means the answer cannot be played yet, so only pay info is requested;
            // after a successful payment, onPayEvent loads the answer.
            if (qaInfo.getPlayState() == 0) {
                showLoading();
                ((QaListPresenter) presenter).loadPayInfo(qaInfo.getId());
            } else {
                // Playback is allowed here. Pay info is still requested when purchaseState is 0,
                // and the answer is fetched only when it or its audio is missing, so an answer
                // already loaded is not fetched again.
                if (qaInfo.getPurchaseState() == 0) {
                    ((QaListPresenter) presenter).loadPayInfo(qaInfo.getId());
                }
                QaAnswerInfo answer = qaInfo.getAnswer();
                if (answer == null || answer.getAudioInfo() == null) {
                    showLoading();
                    ((QaListPresenter) presenter).loadAnswer(qaInfo.getId());
                }
            }
        } else {
            QaDetailActivity.start(getContext(), qaInfo.getId());
        }
    }

    @Override
    public void prepare() {
        // Called by the search host before initView, so the list waits for a keyword.
        autoRefresh = false;
    }

    @Override public void search(String key) {
        showLoading();
        // The keyword is stored before loading, so this refresh and every later page use it.
        searchKeyword = key;
        loadData(true);
    }

    @Override
    public void setEmptyListener(MainSearchActivity.Searchable.EmptyStateListener mSearchEmptyStateListener) {
        searchStateListener = mSearchEmptyStateListener;
    }

    @Override public void onExtraClick() {
        if (entryType == TYPE_LISTENED) {
            // The listened list sends the user to QaListActivity with type 5, the value of
            // TYPE_OTHER_5; other types open the ask screen.
            QaListActivity.start(getContext(), null, 5);
        } else {
            PostAskActivity.start(getContext(), null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        // 支付结果通知
        if (payPending && QaMainPageFragment.class.getSimpleName().equals(event.tag)) {
            payPending = false;

            // errCode 0 is success: the row is marked playable (playState 1) and its answer is
            // loaded, arriving through showAnswer. Any other code hides the loading state and
            // shows a toast.
            if (event.errCode == 0) {

                currentQa.setPlayState(1);
                ((QaListPresenter) presenter).loadAnswer(currentQa.getId());
            } else {
                hideLoading();
                ToastUtils2.show("支付失败");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onFollowEvent(FollowChangedEvent event) {
        // A change in follows affects only the full list, because its header lists the followed
        // users.
        if (entryType == TYPE_ALL) {
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // Any login reloads, because the asked and listened lists load nothing without a signed-in
        // user.
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(QaPlaceholder holder) {
        // This event refreshes only the full and listened lists.
        if (entryType == TYPE_ALL || entryType == TYPE_LISTENED) {
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onAskEvent(QaInfoHolder info) {
        // A new question refreshes only the asked list.
        if (entryType == TYPE_ASKED) {
            loadData(true);
        }

    }
}
