/*
 * Binds StartActivity's cover image and jump text view and routes clicks on the jump view to
 * onViewClicked(). unbind() reverses this once and throws if called again.
 */
package com.cyvoto.live;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomTextView;

public class StartActivityUnbinder<T extends StartActivity> implements Unbinder {
    protected T target;

    private View viewTvCount;

    public StartActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mImgCover = finder.findRequiredViewAsType(source, R.id.img, "field 'mImgCover'", ImageView.class);
        View view;
        // The tv_count view plays two roles: it is cast to CustomTextView for the mTvJump field,
        // and it is also kept in viewTvCount so unbind can remove its listener. castView fails if
        // the view is not a CustomTextView.
        view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvJump' and method 'onViewClicked'");
        target.mTvJump = finder.castView(view, R.id.tv_count, "field 'mTvJump'", CustomTextView.class);
        viewTvCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mImgCover = null;
        target.mTvJump = null;

        viewTvCount.setOnClickListener(null);
        viewTvCount = null;

        this.target = null;
    }
}
