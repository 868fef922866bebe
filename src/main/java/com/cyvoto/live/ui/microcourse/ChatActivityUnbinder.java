/*
 * Binds ChatActivity's seven header views to their fields and wires avatar and follow clicks to
 * onAvatarTouch and onFollwTouch through debouncing listeners. It keeps the target and the two
 * clickable views so that unbind can clear every field, detach both listeners and drop the target.
 * A second unbind throws IllegalStateException.
 */
package com.cyvoto.live.ui.microcourse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatActivityUnbinder<T extends ChatActivity> implements Unbinder {
    protected T target;

    private View avatarView;
    private View followView;

    public ChatActivityUnbinder(final T target,
                                Finder finder,
                                Object source) {
        this.target = target;
        View view;
        // findRequiredView throws when the id is absent; the description names the field and
        // method for that error.
        view = finder.findRequiredView(source, R.id.chat_sd_avatar, "field 'mSdAvatar' and " +
                "method 'onAvatarTouch'");
        target.mSdAvatar = finder.castView(view, R.id.chat_sd_avatar, "field 'mSdAvatar'", SimpleDraweeView.class);
        // The raw view is kept so unbind can still clear its listener after the field is nulled.
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarTouch();
            }
        });
        target.mTvName = finder.findRequiredViewAsType(source, R.id.chat_tv_name, "field 'mTvName'", TextView.class);
        target.mTvState = finder.findRequiredViewAsType(source, R.id.chat_tv_state, "field 'mTvState'", TextView.class);
        target.mLyHead = finder.findRequiredViewAsType(source, R.id.chat_ly_head, "field 'mLyHead'", LinearLayout.class);
        target.mTvMember = finder.findRequiredViewAsType(source, R.id.chat_tv_member, "field 'mTvMember'", TextView.class);
        target.mTvSilent = finder.findRequiredViewAsType(source, R.id.chat_tv_silent, "field 'mTvSilent'", TextView.class);
        view = finder.findRequiredView(source, R.id.chat_tv_follow, "field 'mTvFollow' and method 'onFollwTouch'");
        target.mTvFollow = finder.castView(view, R.id.chat_tv_follow, "field 'mTvFollow'", TextView.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFollwTouch();
            }
        });
    }


    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end, so this guard makes a repeat call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSdAvatar = null;
        target.mTvName = null;
        target.mTvState = null;
        target.mLyHead = null;
        target.mTvMember = null;
        target.mTvSilent = null;
        target.mTvFollow = null;

        // Detaching the listeners stops them from calling back into a released activity.
        avatarView.setOnClickListener(null);
        avatarView = null;
        followView.setOnClickListener(null);
        followView = null;

        this.target = null;
    }
}
