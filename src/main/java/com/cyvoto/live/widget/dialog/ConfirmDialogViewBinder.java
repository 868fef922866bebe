/*
 * Binds a CommonConfirmDialog subclass to its layout. The constructor fills the dialog's title,
 * message, positive and negative button fields from source through Finder. Both buttons get a
 * debounced listener that calls target.onClick with the clicked view. unbind() may run only once:
 * it clears the fields, removes both listeners and drops the target.
 */
package com.cyvoto.live.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class ConfirmDialogViewBinder<T extends CommonConfirmDialog> implements Unbinder {
    protected T target;

    private View btnPositiveView;
    private View btnNegativeView;

    public ConfirmDialogViewBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTvtitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvtitle'", TextView.class);
        target.mTvMessage = finder.findRequiredViewAsType(source, R.id.message, "field 'mTvMessage'", TextView.class);
        View view = finder.findRequiredView(source, R.id.btn_positive, "field 'mBtnPositive' and method 'onClick'");
        target.mBtnPositive = finder.castView(view, R.id.btn_positive, "field 'mBtnPositive'", TextView.class);
        // Each button view is held by the binder itself, so its listener can be removed in
        // unbind() even though the dialog's own fields are nulled first.
        btnPositiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(android.view.View view) {
                // Both buttons share one handler method, and the view argument is what lets the
                // dialog tell positive from negative.
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_negative, "field 'mBtnNegative' and method 'onClick'");
        target.mBtnNegative = finder.castView(view, R.id.btn_negative, "field 'mBtnNegative'", TextView.class);
        btnNegativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Null here means the bindings were already cleared, so a repeated unbind() throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTvtitle = null;
        target.mTvMessage = null;
        target.mBtnPositive = null;
        target.mBtnNegative = null;

        btnPositiveView.setOnClickListener(null);
        btnPositiveView = null;

        btnNegativeView.setOnClickListener(null);
        btnNegativeView = null;

        this.target = null;
    }
}
