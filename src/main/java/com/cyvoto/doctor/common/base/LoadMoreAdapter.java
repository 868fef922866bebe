/*
 * The footer state decides whether a footer row exists and what it shows: hidden, loading, no
 * more, or error. The loading flag keeps onLoadMore from firing again between the bind that
 * triggered it and the next loadMoreComplete or footer change, so rebinding the footer does not
 * request the same page twice. A pager such as PageLoader moves the footer through showLoadMore,
 * setHasMore, showLoadError and hideLoadMore. The searching flag is only stored and read back.
 */
package com.cyvoto.doctor.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.common.R;

/**
 * Wraps an adapter and adds one footer row below it. Binding the footer in the loading state asks
 * the listener for the next page once; a tap on the error footer asks it to retry.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface LoadMoreListener {
        void onLoadMore();

        void onRetry();
    }

    /**
     * Kept apart from the -100 and -101 header and empty types used by BaseRecyclerAdapter2.
     */
    static final int TYPE_FOOTER = -200;
    /**
     * FOOTER_HIDDEN adds no row; each of the other three states adds one.
     */
    static final int FOOTER_HIDDEN = 0;
    static final int FOOTER_LOADING = 1;
    static final int FOOTER_NO_MORE = 2;
    static final int FOOTER_ERROR = 3;

    private final Context context;
    private final RecyclerView.Adapter adapter;
    private LoadMoreListener listener;
    private int footerState = FOOTER_HIDDEN;
    /**
     * True from the bind that calls onLoadMore, or from a retry tap, until loadMoreComplete or the
     * next footer change.
     */
    private boolean loading;
    private boolean searching;

    public LoadMoreAdapter(Context context, RecyclerView.Adapter adapter) {
        this.context = context;
        this.adapter = adapter;
        // The wrapped rows keep their positions here, so each change to them is passed on as it is.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void showLoadMore() {
        setFooter(FOOTER_LOADING);
    }

    public void showNoMore() {
        setFooter(FOOTER_NO_MORE);
    }

    public void showLoadError() {
        setFooter(FOOTER_ERROR);
    }

    public void hideLoadMore() {
        setFooter(FOOTER_HIDDEN);
    }

    public void setHasMore(boolean hasMore) {
        setFooter(hasMore ? FOOTER_LOADING : FOOTER_NO_MORE);
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public boolean isSearching() {
        return searching;
    }

    private void setFooter(int state) {
        footerState = state;
        // Every footer change also clears loading, so a footer set back to loading can ask for the
        // next page when it is bound again.
        loading = false;
        // Refreshes the whole list because the footer row may appear, vanish or change its text.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 10 wrapped rows with a loading footer give 11 rows; with the footer hidden they
        // give 10.
        return adapter.getItemCount() + (footerState == FOOTER_HIDDEN ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the wrapped rows is the footer.
        return position < adapter.getItemCount() ? adapter.getItemViewType(position) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        TextView footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            // The position is passed on unchanged because the footer sits after all the wrapped
            // rows.
            adapter.onBindViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        // Cleared first because the footer holder is reused across states, and only the error
        // state sets a listener.
        footer.setOnClickListener(null);
        if (footerState == FOOTER_LOADING) {
            footer.setText(R.string.load_more_loading);
            // Binding is what triggers paging: the footer is bound when it comes into view. The
            // loading flag stops the rebinds caused by notifyDataSetChanged from asking for the
            // same page again.
            if (!loading && listener != null) {
                loading = true;
                listener.onLoadMore();
            }
        } else if (footerState == FOOTER_NO_MORE) {
            footer.setText(R.string.load_more_no_more);
        } else {
            footer.setText(R.string.load_more_error);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // loading is set before the notify so the rebind shows the loading text
                    // without calling onLoadMore; onRetry makes the request instead.
                    footerState = FOOTER_LOADING;
                    loading = true;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onRetry();
                    }
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The footer holder belongs to this adapter, so only the wrapped adapter's holders are
        // passed on.
        if (holder.getItemViewType() != TYPE_FOOTER) {
            adapter.onViewRecycled(holder);
        }
    }
}
