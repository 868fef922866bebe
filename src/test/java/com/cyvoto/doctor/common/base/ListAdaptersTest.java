/*
 * Robolectric tests for BaseRecyclerAdapter2 and LoadMoreAdapter, using an anonymous adapter over
 * a two-row list whose header view starts null. The first test checks that a header takes one
 * position ahead of the rows and that an empty state shows one cell with default or custom text.
 * The second wraps the same adapter to check the load-more footer: it asks for the next page only
 * once even when bound twice, turns into a retry button after an error, and can show a no-more
 * text or disappear. Views are created and bound directly through bind, with no RecyclerView
 * involved.
 */
package com.cyvoto.doctor.common.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListAdaptersTest {
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    /**
     * A mutable copy, because the first test clears it.
     */
    private final List<String> rows = new ArrayList<>(Arrays.asList("a", "b"));
    /**
     * Null until the first test sets it; the counts show a header is counted only once
     * getHeaderView returns a view.
     */
    private View header;
    private int loads;
    private int retries;

    private final BaseRecyclerAdapter2 adapter = new BaseRecyclerAdapter2() {
        public int getDataCount() { return rows.size(); }
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup p, int t) { return new RecyclerView.ViewHolder(new TextView(p.getContext())) {}; }
        protected void onBindItemViewHolder(RecyclerView.ViewHolder h, int position) { ((TextView) h.itemView).setText(rows.get(position)); }
        public View getHeaderView() { return header; }
        protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup p, int t) { return new RecyclerView.ViewHolder(header) {}; }
        protected CharSequence getEmptyText() { return "暂无数据"; }
    };

    /**
     * Creates and binds the holder for one position as RecyclerView would, taking the view type
     * from the adapter.
     */
    private RecyclerView.ViewHolder bind(RecyclerView.Adapter a, int position) {
        RecyclerView.ViewHolder holder = a.onCreateViewHolder(parent, a.getItemViewType(position));
        a.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void headerContentAndEmptyStates() {
        // No header and two rows gives 2 items.
        assertEquals(2, adapter.getItemCount());
        header = new View(parent.getContext());
        // With a header: 1 + 2 rows = 3, the header at 0 and row "b" at position 2.
        assertEquals(3, adapter.getItemCount());
        assertEquals(header, bind(adapter, 0).itemView);
        assertEquals("b", ((TextView) bind(adapter, 2).itemView).getText().toString());

        rows.clear();
        // No rows in the empty state gives 2: the header at 0 plus one empty cell at 1.
        adapter.setViewState(BaseRecyclerAdapter2.STATE_EMPTY);
        assertEquals(2, adapter.getItemCount());
        BaseRecyclerAdapter2.BaseViewHolder empty = (BaseRecyclerAdapter2.BaseViewHolder) bind(adapter, 1);
        assertEquals("暂无数据", empty.emptyTextView.getText().toString());
        // The default empty cell shows getEmptyText and hides its action text.
        assertEquals(View.GONE, empty.actionText.getVisibility());

        // EmptyViewInfo replaces both the text and the action label.
        adapter.setEmptyViewInfo(new BaseRecyclerAdapter2.EmptyViewInfo(0, "还没有提问", "问一个"));
        empty = (BaseRecyclerAdapter2.BaseViewHolder) bind(adapter, 1);
        assertEquals("还没有提问", empty.emptyTextView.getText().toString());
        assertEquals("问一个", empty.actionText.getText().toString());
    }

    @Test
    public void footerAsksForNextPageOnceAndRetriesOnTap() {
        LoadMoreAdapter more = new LoadMoreAdapter(parent.getContext(), adapter);
        more.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
            public void onLoadMore() { loads++; }
            public void onRetry() { retries++; }
        });
        // The wrapper adds nothing until setHasMore(true), which puts a footer at position 2 after
        // the two items.
        assertEquals(2, more.getItemCount());
        more.setHasMore(true);
        assertEquals(3, more.getItemCount());
        // Binding the footer twice must request the next page only once.
        bind(more, 2);
        bind(more, 2);
        assertEquals(1, loads);

        more.showLoadError();
        TextView footer = (TextView) bind(more, 2).itemView;
        // After showLoadError a tap calls onRetry, not onLoadMore.
        footer.performClick();
        assertEquals(1, retries);
        assertEquals(1, loads);

        more.showNoMore();
        assertEquals("没有更多了", ((TextView) bind(more, 2).itemView).getText().toString());
        // hideLoadMore removes the footer, so the count is back to 2.
        more.hideLoadMore();
        assertEquals(2, more.getItemCount());
    }
}
