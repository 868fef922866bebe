/*
 * Assigns the six bound views of a CircleLiveViewHolder from a source view, including the public
 * manager badge, and clears them on unbind. unbind nulls the same fields and then the stored
 * target, so it succeeds once per instance and throws on any later call.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LiveViewHolderUnbinder<T extends CircleLiveViewHolder> implements Unbinder {
    /**
     * Non-null from construction until unbind.
     */
    protected T target;

    public LiveViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // A missing id or a view of another type makes the lookup fail, and the failure names the
        // field from the quoted text.
        target.mImgConver = finder.findRequiredViewAsType(source, R.id.type_live_img_conver,
            "field 'mImgConver'", SimpleDraweeView.class);
        target.mTvContent = finder.findRequiredViewAsType(source, R.id.type_live_tv_content,
            "field 'mTvContent'", TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source, R.id.type_live_tv_time,
            "field 'mTvTime'", TextView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.type_live_tv_name,
            "field 'mTvName'", TextView.class);
        target.mTvState = finder.findRequiredViewAsType(source, R.id.type_live_tv_state,
            "field 'mTvState'", TextView.class);
        target.mTvManager = finder.findRequiredViewAsType(source, R.id.type_live_tv_manager,
            "field 'mTvManager'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps the check and the clearing on one reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mImgConver = null;
            target.mTvContent = null;
            target.mTvTime = null;
            target.mTvName = null;
            target.mTvState = null;
            target.mTvManager = null;
            this.target = null;
        }
    }
}
