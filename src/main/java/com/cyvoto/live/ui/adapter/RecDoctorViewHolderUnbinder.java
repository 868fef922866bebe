/*
 * Binds the avatar, name and description views of a RecDoctorAdapter.RecDoctorViewHolder by
 * resource id and clears them on unbind. Each lookup is required, so a view missing from the
 * source makes the Finder fail when the binding is built, not later on first use.
 */
package com.cyvoto.live.ui.adapter;

import android.view.View;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class RecDoctorViewHolderUnbinder<T extends RecDoctorAdapter.RecDoctorViewHolder> implements Unbinder {
    protected T target;

    public RecDoctorViewHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.circle_item_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.item_me_invite_name, "field 'mTvName'", TextView.class);
        target.mTvdes = finder.findRequiredViewAsType(source, R.id.item_me_invite_status, "field 'mTvdes'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only one unbind is allowed, because the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImgAvatar = null;
        target.mTvName = null;
        target.mTvdes = null;
        this.target = null;
    }
}
