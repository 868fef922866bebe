/*
 * Binds ten views of the VOD player fragment by id and required type, among them the video and
 * document views, their layouts and two Fresco image views. No click listeners are attached, so
 * unbind() only nulls those fields and the target, and it throws on a second call.
 */
package com.cyvoto.live.ui.player.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class VodPlayerFragmentBinding<T extends VodPlayerFragment> implements Unbinder {
    protected T target;

    public VodPlayerFragmentBinding(T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType both finds and type-checks the view, so a view under this id that
        // is not a GSVideoView fails here, with the field name in the message.
        target.mVideoview = finder.findRequiredViewAsType(source, R.id.vodplayer_videoview, "field 'mVideoview'", GSVideoView.class);
        target.mBarLoading = finder.findRequiredViewAsType(source, R.id.vodplayer_bar_loading, "field 'mBarLoading'", ProgressBar.class);
        target.mBtnStop = finder.findRequiredViewAsType(source, R.id.vodplayer_btn_stop, "field 'mBtnStop'", Button.class);
        target.mBtnReplay = finder.findRequiredViewAsType(source, R.id.vodplayer_btn_replay, "field 'mBtnReplay'", Button.class);
        target.mDoc = finder.findRequiredViewAsType(source, R.id.vodplayer_doc, "field 'mDoc'", GSDocViewGx.class);
        target.mLyEmpty = finder.findRequiredViewAsType(source, R.id.vodplayer_ly_empty, "field 'mLyEmpty'", LinearLayout.class);
        target.mLyVideo = finder.findRequiredViewAsType(source, R.id.vodplayer_ly_video, "field 'mLyVideo'", RelativeLayout.class);
        target.mLyDoc = finder.findRequiredViewAsType(source, R.id.vodplayer_ly_doc, "field 'mLyDoc'", RelativeLayout.class);
        target.mSdBgImg = finder.findRequiredViewAsType(source, R.id.vodplayer_bg_img, "field 'mSdBgImg'", SimpleDraweeView.class);
        target.mSdFgImg = finder.findRequiredViewAsType(source, R.id.vodplayer_fg_img, "field 'mSdFgImg'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling these lets the video, document and image views go with the fragment's view
        // hierarchy; code that touches them after unbind() gets a NullPointerException.
        target.mVideoview = null;
        target.mBarLoading = null;
        target.mBtnStop = null;
        target.mBtnReplay = null;
        target.mDoc = null;
        target.mLyEmpty = null;
        target.mLyVideo = null;
        target.mLyDoc = null;
        target.mSdBgImg = null;
        target.mSdFgImg = null;

        this.target = null;
    }
}
