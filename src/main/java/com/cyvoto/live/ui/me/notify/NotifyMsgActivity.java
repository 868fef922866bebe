/*
 * Shows the user's notification messages as a paged list with pull-to-refresh and a load-more
 * footer, and routes a tapped message's BannerInfo through BannerRouter. Both the refresh handler
 * and the load-more listener call loadNotifyMsgs, and they share page, isRefreshing and
 * refreshPending with its callback. Those fields decide which page is requested and whether the
 * reply replaces or extends notifyMsgs. The adapter reads that same list directly. Opening the
 * screen also zeroes the stored unread counter when it is above zero.
 */
package com.cyvoto.live.ui.me.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.app.BannerInfo;
import com.cyvoto.live.model.app.NotifyMsgInfo;
import com.cyvoto.live.ui.common.banner.BannerRouter;
import com.cyvoto.live.ui.me.MeEmptyHolder;
import com.blankj.utilcode.utils.TimeUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * des:个人消息界面
 */
public class NotifyMsgActivity extends BaseActivity implements ItemClickListener<BannerInfo> {

    /**
     * Filled by NotifyMsgActivityUnbinder from the content layout, and set back to null when that
     * unbinder is unbound.
     */
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    /**
     * Created in initView, so loading must not start before initView has run.
     */
    private UserApi notifyApi;
    /**
     * Page number sent with the next request. A refresh resets it to 1 and only a successful
     * response increments it. For example, a refresh asks for 1 and leaves 2, and the next
     * load-more asks for 2 and leaves 3; after a failed load-more the same page is asked for
     * again.
     */
    private int page = 1;
    /**
     * The same list instance is handed to NotifyMsgAdapter, so the response callback edits it in
     * place and then notifies the wrapping adapter.
     */
    private List<NotifyMsgInfo> notifyMsgs = new ArrayList<>();
    private NotifyMsgAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Set by whichever trigger ran last; when true, the next response clears the list before
     * adding, otherwise it appends.
     */
    private boolean isRefreshing = true;
    /**
     * True from the start of a pull-to-refresh until its response arrives; load-more waits until
     * then.
     */
    private boolean refreshPending;
    private LinearLayoutManager layoutManager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotifyMsgActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.common_recyclerview_refresh);
    }

    @Override
    public void initView() {
        notifyApi = new UserApi();
        setTitle("我的消息");
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        // The adapter holds a reference to notifyMsgs, not a copy made here.
        adapter = new NotifyMsgAdapter(notifyMsgs);
        adapter.setOnItemClickListener(this);

        // Wraps the message adapter with a load-more footer, hidden until the first response
        // decides the footer state.
        loadMoreAdapter = new LoadMoreAdapter(mContext, adapter);
        loadMoreAdapter.hideLoadMore();
        mRecyclerview.setAdapter(loadMoreAdapter);
        mRefreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefreshing = true;
                refreshPending = true;
                page = 1;
                loadNotifyMsgs();
            }
        });
        // Nothing else here requests the first page, so the first load goes through this refresh
        // and the handler above.
        mRefreshLayout.autoRefresh();
        loadMoreAdapter.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                // Drops load-more while a refresh is in flight. Otherwise it would set
                // isRefreshing to false, so the refresh reply would append instead of replacing,
                // and it would fetch page 1 a second time.
                if (refreshPending) {
                    return;
                }
                // Append mode: this reply is added after the messages already shown.
                isRefreshing = false;
                loadNotifyMsgs();
            }
        });

        // Reset the stored unread count and tell listeners about it
        if (Hawk.get("sys_notify_count_answer", Integer.valueOf(0)).intValue() > 0) {
            Hawk.put("sys_notify_count_answer", Integer.valueOf(0));
            EventBus.getDefault().post(new MeEmptyHolder());
        }
    }

    /**
     * Binds NotifyMsgInfo rows from the activity's list with no header, and supplies the text and
     * image for the empty state.
     */
    private class NotifyMsgAdapter extends BaseRecyclerAdapter2 {

        private List<NotifyMsgInfo> notifyMsgs;
        private ItemClickListener<BannerInfo> itemClickListener;

        public void setOnItemClickListener(ItemClickListener<BannerInfo> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public NotifyMsgAdapter(List<NotifyMsgInfo> notifyMsgs) {

            this.notifyMsgs = notifyMsgs;
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Only message rows are bound here; other holder types are left to the base adapter.
            if (holder instanceof NotifyMsgViewHolder) {
                final NotifyMsgInfo msg = notifyMsgs.get(position);
                NotifyMsgViewHolder viewHolder = (NotifyMsgViewHolder) holder;
                if (msg != null) {
                    viewHolder.descView.setText(msg.getContent());
                    viewHolder.titleView.setText(msg.getTitle());
                    // createTime is formatted as epoch milliseconds into minute precision.
                    viewHolder.timeView.setText(TimeUtils.millis2String(msg.getCreateTime(), "yyyy-MM-dd HH:mm"));
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemClickListener != null) {
                                // Hands the message's BannerInfo and the bound position to the
                                // listener, which is the activity's onItemClick.
                                itemClickListener.onItemClick(view, msg.getData(), position);
                            }
                        }
                    });

                }
            }
        }

        @Override
        protected CharSequence getEmptyText() {
            // Text shown when the view state is STATE_EMPTY.
            return "亲，你还没有收到消息哦~";
        }

        @Override
        protected void onBindEmptyViewHolder(BaseViewHolder holder) {
            super.onBindEmptyViewHolder(holder);
            ViewUtils.setDrawable(NotifyMsgActivity.this, holder.emptyTextView, 0, R.mipmap.image_wdxxwk, 0, 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching gives the row the RecyclerView's
            // layout params; RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notity_msg_item, parent, false);
            return new NotifyMsgViewHolder(view);
        }

        @Override
        public int getDataCount() {
            // Counts messages only; the footer rows belong to LoadMoreAdapter.
            return notifyMsgs.size();
        }

        @Override
        public View getHeaderView() {
            return null;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        public class NotifyMsgViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;
            private TextView descView;
            private TextView timeView;

            public NotifyMsgViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.notify_msg_tv_title);
                descView = (TextView) view.findViewById(R.id.notify_msg_tv_desc);
                timeView = (TextView) view.findViewById(R.id.notify_msg_tv_time);
            }
        }
    }


    /**
     * Requests the current page, then updates the list, footer and view state in the callback.
     * page and the mode flags are read at response time, not at call time.
     */
    private void loadNotifyMsgs() {
        notifyApi.getMessages(page, new JsonCallback<ListResponse<NotifyMsgInfo>>() {
            @Override
            public void onResponse(ListResponse<NotifyMsgInfo> response, String errorCode, String errorMsg) {
                if (isRefreshing) {
                    // Clearing here, not when the refresh begins, keeps the old messages visible
                    // until the new page arrives.
                    notifyMsgs.clear();
                }
                // Cleared on every reply, load-more included, which re-enables load-more after a
                // refresh.
                refreshPending = false;
                mRefreshLayout.refreshComplete();
                notifyMsgs.addAll(response.getList());
                // A next of 0 means no further page. The "no more" footer appears only past 10
                // messages. For example, 8 messages with next 0 hide the footer, while 25 with
                // next 0 show "no more". Any nonzero next shows the load-more footer.
                if (response.getNext() == 0) {
                    if (notifyMsgs.size() > 10) {
                        loadMoreAdapter.showNoMore();
                    } else {
                        loadMoreAdapter.hideLoadMore();
                    }
                } else {
                    loadMoreAdapter.showLoadMore();
                }
                // The same mapping as MyOrderAdapter: STATE_EMPTY when empty, STATE_CONTENT otherwise.
                if (notifyMsgs.size() == 0) {
                    adapter.setViewState(BaseRecyclerAdapter2.STATE_EMPTY);
                } else {
                    adapter.setViewState(BaseRecyclerAdapter2.STATE_CONTENT);
                }
                // Notifies the wrapper because it is the adapter set on the RecyclerView and it
                // owns the footer positions.
                loadMoreAdapter.notifyDataSetChanged();
                // Advanced only on success, after this page's data has been added.
                page++;
            }

            @Override
            public void onResponse(String errorResult, String errorCode, String errorMsg) {
                // On failure the list and page stay as they were; only the footer switches to its
                // error state.
                refreshPending = false;
                mRefreshLayout.refreshComplete();
                loadMoreAdapter.showLoadError();
            }
        });
    }

    @Override
    public void onItemClick(View v, BannerInfo data, int pos) {
        // Builds a new router for each click and passes it the message's BannerInfo.
        new BannerRouter().route(mContext, data);
    }

}
