/*
 * Binds the avatar, name and status views of an invite row into MeInviteInfoAdapter.InviteHolder
 * and releases them on unbind. All three lookups are required. A layout missing any id, or holding
 * a view of another type there, fails at construction with the field description in the message.
 */
package com.cyvoto.live.ui.me.manager.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class InviteHolderUnbinder<T extends MeInviteInfoAdapter.InviteHolder> implements Unbinder {
    protected T target;

    public InviteHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.avatarview = finder.findRequiredViewAsType(source, R.id.circle_item_img_avatar, "field 'avatarview'", SimpleDraweeView.class);
        target.nameview = finder.findRequiredViewAsType(source, R.id.item_me_invite_name, "field 'nameview'", TextView.class);
        target.statusview = finder.findRequiredViewAsType(source, R.id.item_me_invite_status, "field 'statusview'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, any second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.avatarview = null;
        target.nameview = null;
        target.statusview = null;

        this.target = null;
    }
}
