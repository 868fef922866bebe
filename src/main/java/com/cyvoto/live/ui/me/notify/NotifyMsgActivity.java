package com.cyvoto.live.ui.me.notify;

import com.orhanobut.hawk.Hawk;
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

import java.util.ArrayList;
import java.util.List;

import org.a.a.c_2;

/**
 * des:个人消息界面
 */
public class NotifyMsgActivity extends BaseActivity implements ItemClickListener<BannerInfo> {

    /**
     * Both view fields are assigned by NotifyMsgActivityUnbinder and set back to null when it is
     * unbound.
     */
    @BindView(a = R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(a = R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    private UserApi notifyApi;
    /**
     * Always names the next page to request: it is reset to 1 on pull-to-refresh and increases
     * only after a successful response.
     */
    private int page = 1;
    /**
     * The same list instance is handed to NotifyMsgAdapter. loadNotifyMsgs clears and fills it in
     * place, so it must never be reassigned.
     */
    private List<NotifyMsgInfo> notifyMsgs = new ArrayList<>();
    private NotifyMsgAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * When true, the next response replaces the list; when false, it is appended. Starts true so
     * the first load replaces.
     */
    private boolean isRefreshing = true;
    private LinearLayoutManager layoutManager;

    /**
     * Starts the screen without extras; nothing is read from the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NotifyMsgActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(R.layout.common_recyclerview_refresh);
    }

    @Override
    public void g() {
        notifyApi = new UserApi();
        a_("我的消息");
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        adapter = new NotifyMsgAdapter(notifyMsgs);
        adapter.setOnItemClickListener(this);

        // The RecyclerView shows loadMoreAdapter wrapping adapter, so data changes are announced
        // through loadMoreAdapter.
        loadMoreAdapter = new LoadMoreAdapter(a, adapter);
        loadMoreAdapter.h();
        mRecyclerview.setAdapter(loadMoreAdapter);
        mRefreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void a(PtrFrameLayout frame) {
                // Paging is reset before the request so page 1 is fetched and replaces the current
                // rows.
                isRefreshing = true;
                page = 1;
                loadNotifyMsgs();
            }
        });
        mRefreshLayout.e();
        loadMoreAdapter.a(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void j_() {

            }

            @Override
            public void k_() {
                // Load-more keeps the existing rows and requests the current value of page.
                isRefreshing = false;
                loadNotifyMsgs();
            }
        });

        // Reset the stored unread count and tell listeners about it
        if (Hawk.get("sys_notify_count_answer", Integer.valueOf(0)).intValue() > 0) {
            // The count is written and the event posted only when the stored count was above 0, so
            // opening with nothing unread posts nothing.
            Hawk.put("sys_notify_count_answer", Integer.valueOf(0));
            c_2.a().d(new MeEmptyHolder());
        }
    }

    /**
     * Notification rows. The row count is read straight from the activity's list, so it follows
     * every clear and addAll.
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
        protected void c(RecyclerView.v holder, int position) {
            if (holder instanceof NotifyMsgViewHolder) {
                // position indexes notifyMsgs and is valid only while the row count comes from
                // notifyMsgs.size() in g().
                final NotifyMsgInfo msg = notifyMsgs.get(position);
                NotifyMsgViewHolder viewHolder = (NotifyMsgViewHolder) holder;
                // A null entry binds nothing and sets no click listener.
                if (msg != null) {
                    viewHolder.descView.setText(msg.getContent());
                    viewHolder.titleView.setText(msg.getTitle());
                    // createTime is taken as epoch milliseconds and shown to the minute on a
                    // 24-hour clock, without seconds.
                    viewHolder.timeView.setText(TimeUtils.millis2String(msg.getCreateTime(), "yyyy-MM-dd HH:mm"));
                    // The listener is set again on every bind because holders are recycled. It
                    // captures this bind's msg and position.
                    viewHolder.a.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemClickListener != null) {
                                // Passes the message's data payload, not the message. The null
                                // check lets the adapter work with no listener set.
                                itemClickListener.a(view, msg.getData(), position);
                            }
                        }
                    });

                }
            }
        }

        @Override
        protected CharSequence c() {
            // Text shown when the list is empty.
            return "亲，你还没有收到消息哦~";
        }

        @Override
        protected void a(BaseViewHolder holder) {
            super.a(holder);
            ViewUtils.a(NotifyMsgActivity.this, holder.C, 0, R.mipmap.image_wdxxwk, 0, 0);
        }

        @Override
        public RecyclerView.v a(ViewGroup parent, int viewType) {
            // Inflated against parent without attaching it, so the item's layout params from XML
            // are kept.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notity_msg_item, parent, false);
            return new NotifyMsgViewHolder(view);
        }

        @Override
        public int g() {
            return notifyMsgs.size();
        }

        @Override
        public View h() {
            return null;
        }

        @Override
        protected RecyclerView.v d(ViewGroup parent, int viewType) {
            return null;
        }

        public class NotifyMsgViewHolder extends RecyclerView.v {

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


    private void loadNotifyMsgs() {
        notifyApi.getMessages(page, new JsonCallback<ListResponse<NotifyMsgInfo>>() {
            @Override
            public void onResponse(ListResponse<NotifyMsgInfo> response, String errorCode, String errorMsg) {
                // Cleared in the callback rather than before the request, so old rows stay visible
                // until new data arrives.
                if (isRefreshing) {
                    notifyMsgs.clear();
                }
                a(mRefreshLayout);
                notifyMsgs.addAll(response.getList());
                // A next value of 0 means there is no further page. More than 10 rows and 10 or
                // fewer take different branches.
                if (response.getNext() == 0) {
                    if (notifyMsgs.size() > 10) {
                        loadMoreAdapter.g();
                    } else {
                        loadMoreAdapter.h();
                    }
                } else {
                    loadMoreAdapter.b();
                }
                // The same mapping as MyOrderAdapter: 1 when empty, 2 otherwise.
                if (notifyMsgs.size() == 0) {
                    adapter.f(1);
                } else {
                    adapter.f(2);
                }
                loadMoreAdapter.f();
                // Advanced only on success, so a failed load-more retries the same page.
                page++;
            }

            @Override
            public void onResponse(String errorResult, String errorCode, String errorMsg) {
                // On failure, the rows and page are left unchanged.
                a(mRefreshLayout);
                loadMoreAdapter.c();
            }
        });
    }

    @Override
    public void a(View v, BannerInfo data, int pos) {
        // Opens whatever the message's BannerInfo payload points to.
        new BannerRouter().route(a, data);
    }

}
