/*
 * A RecyclerView that reads the first visible adapter position from its LinearLayoutManager on
 * every scroll. It reports that position to the UpdateListener only when it differs from the last
 * one reported. Nothing happens until a header view is set, and the header is never drawn or moved
 * here; changing its content is left to the listener.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 列表上方悬浮一个分组头：滚动时把首个可见项的位置交给 UpdateListener 以更新头部内容。
 */
public class StickHeaderRecyclerView extends RecyclerView {

    public interface UpdateListener {
        void onUpdate(int position);
    }

    private View stickHeader;
    private UpdateListener updateListener;
    /**
     * Starts at NO_POSITION, so the first real position is always reported. It is never reset, so
     * the same position after new data is not reported again.
     */
    private int lastPosition = NO_POSITION;

    public StickHeaderRecyclerView(Context context) {
        this(context, null);
    }

    public StickHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateHeader();
            }
        });
    }

    public void setStickHeader(View header) {
        stickHeader = header;
    }

    public void setUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    private void updateHeader() {
        // GridLayoutManager passes this check as a subclass of LinearLayoutManager; other managers
        // are skipped.
        if (stickHeader == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition gives NO_POSITION when nothing is visible, and that value
        // is ignored.
        if (position != NO_POSITION && position != lastPosition) {
            lastPosition = position;
            if (updateListener != null) {
                updateListener.onUpdate(position);
            }
        }
    }
}
