/*
 * Binds SearchActivity's search view, content layout, no-data text and prompt layout by id. Clicks
 * on the back view go to onViewClicked through a debouncing listener. The back view is kept in a
 * field so that unbind can remove its listener. unbind also nulls the four fields and can run only
 * once.
 */
package com.cyvoto.live.ui.main.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cyvoto.live.widget.search.BNSearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
    protected T target;
    private View view_search_tv_back;

    public SearchActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        view = finder.findRequiredView(source, R.id.search_tv_back, "method 'onViewClicked'");
        view_search_tv_back = view;
        // Debouncing ignores a second tap before the first has been handled, so a quick double tap
        // enters onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mSv = finder.findRequiredViewAsType(source, R.id.mainsearch_sv, "field 'mSv'", BNSearchView.class);
        target.mLyContent = finder.findRequiredViewAsType(source, R.id.search_ly_content, "field 'mLyContent'", LinearLayout.class);
        target.mTvNoData = finder.findRequiredViewAsType(source, R.id.search_tv_nodata, "field 'mTvNoData'", TextView.class);
        target.mLyPrompt = finder.findRequiredViewAsType(source, R.id.search_ly_prompt, "field 'mLyPrompt'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSv = null;
        target.mLyContent = null;
        target.mTvNoData = null;
        target.mLyPrompt = null;
        // Detaching the listener drops the anonymous listener, which holds target, from the view.
        view_search_tv_back.setOnClickListener(null);
        view_search_tv_back = null;
        this.target = null;
    }
}
