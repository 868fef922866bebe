/*
 * Wires four views of a LiveStartActivity to its single onClick(View) handler and later detaches
 * them. The constructor looks up each view by id from the source, keeps it in a private field and
 * installs a debouncing listener. unbind() must run once afterwards to clear those listeners and
 * drop the references.
 */
package com.cyvoto.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class LiveStartActivityUnbinder<T extends LiveStartActivity> implements Unbinder {
    protected T target;

    private View viewTextView;

    private View viewTextView2;

    private View viewBobo;

    private View viewLu;

    /**
     * Each lookup uses findRequiredView, so a layout missing any of the four ids fails here rather
     * than at click time. The description string names the bound method for that error.
     */
    public LiveStartActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view =
            finder.findRequiredView(source, R.id.textView, "method 'onClick'");
        viewTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through so onClick can tell the four sources apart by
                // id.
                target.onClick(v);
            }
        });
        view =
            finder.findRequiredView(source, R.id.test, "method 'onClick'");
        viewTextView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =
            finder.findRequiredView(source, R.id.bobo, "method 'onClick'");
        viewBobo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =
            finder.findRequiredView(source, R.id.lu, "method 'onClick'");
        viewLu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind() throws, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        viewTextView.setOnClickListener(null);
        viewTextView = null;
        viewTextView2.setOnClickListener(null);
        viewTextView2 = null;
        viewBobo.setOnClickListener(null);
        viewBobo = null;
        viewLu.setOnClickListener(null);
        viewLu = null;

        this.target = null;
    }
}
