/*
 * Fills the eight bound views of a CircleHeadViewHolder from a source view and clears them again.
 * The constructor assigns each looked-up view into the holder's fields, including the four public
 * tab labels. unbind nulls the same fields and then the stored target, so a second unbind throws.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HeadViewHolderUnbinder<T extends CircleHeadViewHolder> implements Unbinder {
    /**
     * Null after unbind, and the null check in unbind relies on that.
     */
    protected T target;

    public HeadViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup fails if source lacks the id or the view has a different type, and the
        // quoted field name appears in that failure.
        target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.circle_head_img_avatar,
            "field 'mImgAvatar'", SimpleDraweeView.class);
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.circle_head_tv_title,
            "field 'mTvTitle'", TextView.class);
        target.mTvHospital = finder.findRequiredViewAsType(source, R.id.circle_head_tv_hospital,
            "field 'mTvHospital'", TextView.class);
        target.mTvCount = finder.findRequiredViewAsType(source, R.id.circle_head_tv_count,
            "field 'mTvCount'", TextView.class);
        target.mTvAll = finder.findRequiredViewAsType(source, R.id.circle_head_tv_all,
            "field 'mTvAll'", TextView.class);
        target.mTvElite = finder.findRequiredViewAsType(source, R.id.circle_head_tv_elite,
            "field 'mTvElite'", TextView.class);
        target.mTvQuestion = finder.findRequiredViewAsType(source, R.id.circle_head_tv_question,
            "field 'mTvQuestion'", TextView.class);
        target.mTvLive = finder.findRequiredViewAsType(source, R.id.circle_head_tv_live,
            "field 'mTvLive'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy, so the check and the clearing use one reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mImgAvatar = null;
            target.mTvTitle = null;
            target.mTvHospital = null;
            target.mTvCount = null;
            target.mTvAll = null;
            target.mTvElite = null;
            target.mTvQuestion = null;
            target.mTvLive = null;
            this.target = null;
        }
    }
}
