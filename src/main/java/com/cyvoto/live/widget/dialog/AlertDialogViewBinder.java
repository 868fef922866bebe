/*
 * Wires a CommonAlertDialog subclass to its layout. The constructor looks up the title, message
 * and button views in source through Finder and stores them in the dialog's fields. It routes
 * debounced button clicks to target.onClick(). unbind() undoes all of this once.
 */
package com.cyvoto.live.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class AlertDialogViewBinder<T extends CommonAlertDialog> implements Unbinder {
    protected T target;

    private View btnView;

    public AlertDialogViewBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTvtitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvtitle'", TextView.class);
        target.mTvMessage = finder.findRequiredViewAsType(source, R.id.message, "field 'mTvMessage'", TextView.class);
        View view = finder.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onClick'");
        target.mBtn = finder.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
        // The button view is kept here so unbind() can still detach its listener after target.mBtn
        // has been cleared.
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(android.view.View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran, so a second call throws instead of clearing
        // twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTvtitle = null;
        target.mTvMessage = null;
        target.mBtn = null;

        btnView.setOnClickListener(null);
        btnView = null;

        this.target = null;
    }
}
