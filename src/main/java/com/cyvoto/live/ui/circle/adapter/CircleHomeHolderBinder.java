/*
 * Binds a CircleHomeViewHolder's six views by id and type on construction; unbind sets those
 * fields and its own target to null. A missing id or mismatched widget type fails during
 * construction, and calling unbind twice throws IllegalStateException.
 */
package com.cyvoto.live.ui.circle.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CircleHomeHolderBinder<T extends CircleHomeAdapter.CircleHomeViewHolder> implements Unbinder {
    protected T target;

    public CircleHomeHolderBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup also casts, so, for example, a layout whose cover id is not a
        // SimpleDraweeView is rejected here rather than when the adapter first loads an image.
        target.tvContent = finder.findRequiredViewAsType(source, R.id.circle_home_item_tv_content, "field 'tvContent'", TextView.class);
        target.tvName = finder.findRequiredViewAsType(source, R.id.circle_home_item_tv_name, "field 'tvName'", TextView.class);
        target.tvReply = finder.findRequiredViewAsType(source, R.id.circle_home_item_tv_reply, "field 'tvReply'", TextView.class);
        target.imgCover = finder.findRequiredViewAsType(source, R.id.circle_home_item_img_cover, "field 'imgCover'", SimpleDraweeView.class);
        target.imgPlay = finder.findRequiredViewAsType(source, R.id.circle_home_item_img_play, "field 'imgPlay'", ImageView.class);
        target.mLyCover = finder.findRequiredViewAsType(source, R.id.circle_home_item_ly_cover, "field 'mLyCover'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // A null target marks a binder that has already been unbound.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvContent = null;
        target.tvName = null;
        target.tvReply = null;
        target.imgCover = null;
        target.imgPlay = null;
        target.mLyCover = null;

        this.target = null;
    }
}
