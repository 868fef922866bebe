/*
 * Wires a HeaderViewHolder's fields and click handlers to views found in a source, and undoes that
 * wiring. The constructor assigns four view fields through the Finder, which requires each id to
 * be present. It also attaches a debouncing click listener to five views, each forwarding to
 * target.onViewClicked, and keeps those views so unbind can detach the listeners. unbind nulls the
 * target's view fields, clears each listener and drops its own references; a second call throws.
 */
package com.cyvoto.live.ui.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomBannerView;
import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HeaderViewHolderUnbinder<T extends HeaderViewHolder> implements Unbinder {

    /**
     * Set to null by unbind and checked there as the marker that bindings were already cleared.
     */
    protected T target;
    /**
     * These click views are held only so unbind can remove their listeners.
     */
    private View answerClickView;
    private View courseClickView;
    private View microClickView;
    private View questionClickView;
    private View circleClickView;

    public HeaderViewHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.bannerView = finder.findRequiredViewAsType(source, R.id.convenientBanner, "field 'bannerView'", CustomBannerView.class);
        // The answer layout is both a target field and a click source, so one lookup serves both.
        view = finder.findRequiredView(source, R.id.header_main_ly_answer, "field 'mAnswerLy' and method 'onViewClicked'");
        target.mAnswerLy = view;
        answerClickView = view;
        // The debouncing listener collapses rapid repeated clicks into one call of onViewClicked
        // with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mAnswerImg = finder.findRequiredViewAsType(source, R.id.header_main_img_answer, "field 'mAnswerImg'", SimpleDraweeView.class);
        target.mLyContent = finder.findRequiredViewAsType(source, R.id.header_main_ly_content, "field 'mLyContent'", LinearLayout.class);
        // Course, micro, question and circle are click sources only, so they are never stored on
        // the target.
        view = finder.findRequiredView(source, R.id.header_main_tv_course, "method 'onViewClicked'");
        courseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.header_main_tv_course_mirco, "method 'onViewClicked'");
        microClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.header_main_tv_question, "method 'onViewClicked'");
        questionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.header_main_tv_circle, "method 'onViewClicked'");
        circleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Refuses a second unbind instead of dereferencing click views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bannerView = null;
        target.mAnswerLy = null;
        target.mAnswerImg = null;
        // After this, HeaderViewHolder.bindHomePage sees mLyContent as null and returns early.
        target.mLyContent = null;

        answerClickView.setOnClickListener(null);
        answerClickView = null;

        courseClickView.setOnClickListener(null);
        courseClickView = null;

        microClickView.setOnClickListener(null);
        microClickView = null;

        questionClickView.setOnClickListener(null);
        questionClickView = null;

        circleClickView.setOnClickListener(null);
        circleClickView = null;

        this.target = null;
    }
}
