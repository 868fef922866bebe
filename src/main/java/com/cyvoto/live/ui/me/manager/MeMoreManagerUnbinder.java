/*
 * Wires the views of MeMoreManagerActivity's layout into the activity's fields. Clicks on the
 * add-micro-course and QA text views are routed to the activity's onViewClicked(View). The
 * constructor does every lookup and listener setup immediately. unbind reverses it by nulling the
 * seven fields and detaching both listeners, and may be called only once.
 */
package com.cyvoto.live.ui.me.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MeMoreManagerUnbinder<T extends MeMoreManagerActivity> implements Unbinder {
    protected T target;
    /**
     * The two clickable views are kept here, apart from the target's fields, so unbind can still
     * reach them to remove their listeners after those fields are nulled.
     */
    private View addMircoCourseView;
    private View qaView;

    public MeMoreManagerUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTvName = finder.findRequiredViewAsType(source, R.id.me_manager_tv_name, "field 'mTvName'", TextView.class);
        target.mTvFollowcount = finder.findRequiredViewAsType(source, R.id.me_manager_tv_followcount, "field 'mTvFollowcount'", TextView.class);
        target.mTvCoinTotal = finder.findRequiredViewAsType(source, R.id.me_manager_tv_coin_total, "field 'mTvCoinTotal'", TextView.class);
        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.me_manager_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        View view;
        // The untyped lookup is used because the raw view is needed both for the cast field and
        // for the listener. The description names both uses, so a missing view reports each.
        view = finder.findRequiredView(source, R.id.me_manager_tv_addMircoCourse, "field 'mTvAddMircoCourse' and method 'onViewClicked'");
        target.mTvAddMircoCourse = finder.castView(view, R.id.me_manager_tv_addMircoCourse, "field 'mTvAddMircoCourse'", TextView.class);
        addMircoCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                // Both listeners call the same method, so onViewClicked must tell the two views
                // apart by the clicked argument.
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.me_manager_tv_qa, "field 'mTvQa' and method 'onViewClicked'");
        target.mTvQa = finder.castView(view, R.id.me_manager_tv_qa, "field 'mTvQa'", TextView.class);
        qaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mSd = finder.findRequiredViewAsType(source, R.id.me_manager_sd, "field 'mSd'", SimpleDraweeView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvName = null;
        target.mTvFollowcount = null;
        target.mTvCoinTotal = null;
        target.mRecyclerview = null;
        target.mTvAddMircoCourse = null;
        target.mTvQa = null;
        target.mSd = null;

        addMircoCourseView.setOnClickListener(null);
        addMircoCourseView = null;
        qaView.setOnClickListener(null);
        qaView = null;

        this.target = null;
    }
}
