/*
 * Binds the list, refresh layout and add button of MeMicroCourseActivity, and sends debounced
 * clicks on the add button to onViewClicked(). unbind nulls the three fields, removes the click
 * listener and may run only once.
 */
package com.cyvoto.live.ui.me.microcourse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class MeMicroCourseUnbinder<T extends MeMicroCourseActivity> implements Unbinder {
    protected T target;
    /**
     * Held separately so unbind can detach the listener after mTvAddCourse has been nulled.
     */
    private View addCourseView;

    public MeMicroCourseUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
        View view;
        // The raw view serves both the cast field and the listener. The lookup fails if the id is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.me_micro_course_tv_add, "field 'mTvAddCourse' and method 'onViewClicked'");
        target.mTvAddCourse = finder.castView(view, R.id.me_micro_course_tv_add, "field 'mTvAddCourse'", TextView.class);
        addCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerview = null;
        target.mRefreshLayout = null;
        target.mTvAddCourse = null;

        addCourseView.setOnClickListener(null);
        addCourseView = null;

        this.target = null;
    }
}
