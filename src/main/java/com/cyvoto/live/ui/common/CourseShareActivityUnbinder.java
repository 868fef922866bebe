/*
 * Binds the views of a CourseShareActivity layout into the activity's fields and later clears
 * them. The constructor looks up each required view by id through the Finder, casts it to the
 * field's type and assigns it to the target. The two share buttons also get click listeners that
 * forward to target.onViewClicked. Those two views are kept in view2 and view3 so that unbind can
 * detach the listeners. unbind may run only once, because the next call throws.
 */
package com.cyvoto.live.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CourseShareActivityUnbinder<T extends CourseShareActivity> implements Unbinder {
    public CourseShareActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each description string names the field, or the field and its method, so that the
        // Finder's error can point to the binding when the view is missing.
        target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.course_share_img_avatar,
                "field 'mImgAvatar'", SimpleDraweeView.class);
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.course_share_tv_title,
                "field 'mTvTitle'", TextView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.course_share_tv_name,
                "field 'mTvName'", TextView.class);
        target.mTvBuycount = finder.findRequiredViewAsType(source, R.id.course_share_tv_buycount,
                "field 'mTvBuycount'", TextView.class);
        // The share button is fetched untyped first so the same view can be cast for the field and
        // also given a listener.
        view = finder.findRequiredView(source, R.id.course_share_tv_share_wx,
                "field 'mTvShareWx' and method 'onViewClicked'");
        target.mTvShareWx = finder.castView(view, R.id.course_share_tv_share_wx,
                "field 'mTvShareWx'", TextView.class);
        // The reference is kept because the local view is reused for the next lookup, and unbind
        // needs this view to remove its listener.
        view2 = view;
        // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession,
        // and then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.course_share_tv_share_wxcircle,
                "field 'mTvShareWxcircle' and method 'onViewClicked'");
        target.mTvShareWxcircle = finder.castView(view, R.id.course_share_tv_share_wxcircle,
                "field 'mTvShareWxcircle'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvShareTotal = finder.findRequiredViewAsType(source, R.id.course_share_tv_share_total,
                "field 'mTvShareTotal'", TextView.class);
        target.mTvShareCount = finder.findRequiredViewAsType(source, R.id.course_share_tv_share_count,
                "field 'mTvShareCount'", TextView.class);
        // mImgConver is bound from the activity_live_buy_share_content id, not from a
        // course_share_ id.
        target.mImgConver = finder.findRequiredViewAsType(source, R.id.activity_live_buy_share_content,
                "field 'mImgConver'", SimpleDraweeView.class);
        target.mTvPrompt = finder.findRequiredViewAsType(source, R.id.course_share_tv_prompt,
                "field 'mTvPrompt'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mImgAvatar = null;
        target.mTvTitle = null;
        target.mTvName = null;
        target.mTvBuycount = null;
        target.mTvShareWx = null;
        target.mTvShareWxcircle = null;
        target.mTvShareTotal = null;
        target.mTvShareCount = null;
        target.mImgConver = null;
        target.mTvPrompt = null;

        // Detaching the listeners drops the anonymous classes that capture the target before the
        // view references are released.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;

        this.target = null;
    }
    protected T target;
    private View view2;
    private View view3;
}
