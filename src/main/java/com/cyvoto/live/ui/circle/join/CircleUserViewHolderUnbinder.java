/*
 * Binds the three views of a guest row into CircleUserViewHolder's fields in its constructor and
 * nulls them in unbind. Every lookup is required, so a row layout missing one of the ids makes the
 * Finder throw, with the description naming the field. Calling unbind twice throws, since the
 * first call clears target.
 */
package com.cyvoto.live.ui.circle.join;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CircleUserViewHolderUnbinder<T extends CircleUserAdapter.CircleUserViewHolder>
        implements Unbinder {
    protected T target;

    public CircleUserViewHolderUnbinder(T target, Finder finder,
            Object source) {
        this.target = target;

        target.mImgAvatar = finder.findRequiredViewAsType(source,
                R.id.circle_item_img_avatar, "field 'mImgAvatar'",
                SimpleDraweeView.class);
        target.mTvName = finder.findRequiredViewAsType(source,
                R.id.circle_item_tv_name, "field 'mTvName'", TextView.class);
        target.mTvTitle = finder.findRequiredViewAsType(source,
                R.id.circle_item_tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mImgAvatar = null;
        target.mTvName = null;
        target.mTvTitle = null;

        this.target = null;
    }
}
