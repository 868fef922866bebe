/*
 * Connects a TopicDetailHeadView to the views of its header layout. Twelve views are looked up in
 * source and stored in the target's fields. Two of them, the avatar and the more view, also get
 * click listeners that call target.onViewClicked. unbind nulls all twelve fields, detaches those
 * two listeners and then drops the target, after which the binder cannot be used again.
 */
package com.cyvoto.live.ui.circle.topic_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.cyvoto.live.widget.note.NotesView;
import com.facebook.drawee.view.SimpleDraweeView;

public class TopicDetailHeadViewBinder<T extends TopicDetailHeadView> implements Unbinder {
    protected T target;

    /**
     * The avatar and more views are kept only so that unbind can remove the click listeners set on
     * them; the other views get no listener.
     */
    private View avatarView;
    private View moreView;

    public TopicDetailHeadViewBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The view is found once and then cast, so the same instance gets both the field and the
        // listener. The description names both, for the error thrown when the id is missing.
        view = finder.findRequiredView(source, R.id.detail_head_img_avatar, "field 'mImgAvatar' and method 'onViewClicked'");
        target.mImgAvatar = finder.castView(view, R.id.detail_head_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
        avatarView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that comes while a previous one
        // is still being handled, so a double tap does not call onViewClicked twice. v is passed
        // through so that onViewClicked can tell the avatar from the more view by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvName = finder.findRequiredViewAsType(source, R.id.detail_head_tv_name, "field 'mTvName'", TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source, R.id.detail_head_tv_time, "field 'mTvTime'", TextView.class);
        view = finder.findRequiredView(source, R.id.detail_head_tv_more, "field 'mTvMore' and method 'onViewClicked'");
        target.mTvMore = finder.castView(view, R.id.detail_head_tv_more, "field 'mTvMore'", TextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLyUser = finder.findRequiredViewAsType(source, R.id.detail_head_ly_user, "field 'mLyUser'", LinearLayout.class);
        target.mTvKeshi = finder.findRequiredViewAsType(source, R.id.detail_head_tv_keshi, "field 'mTvKeshi'", TextView.class);
        target.mNotesView = finder.findRequiredViewAsType(source, R.id.detail_head_notesView, "field 'mNotesView'", NotesView.class);
        target.mTvReply = finder.findRequiredViewAsType(source, R.id.detail_head_tv_reply, "field 'mTvReply'", TextView.class);
        target.mTvZan = finder.findRequiredViewAsType(source, R.id.detail_head_tv_zan, "field 'mTvZan'", TextView.class);
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.detail_head_tv_title, "field 'mTvTitle'", TextView.class);
        target.mLyReply = finder.findRequiredViewAsType(source, R.id.topic_detail_ly_reply, "field 'mLyReply'", RelativeLayout.class);
        // mViewLine is stored as a plain View, so no type cast is checked for it.
        target.mViewLine = finder.findRequiredView(source, R.id.topic_detail_view_line, "field 'mViewLine'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImgAvatar = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTvMore = null;
        target.mLyUser = null;
        target.mTvKeshi = null;
        target.mNotesView = null;
        target.mTvReply = null;
        target.mTvZan = null;
        target.mTvTitle = null;
        target.mLyReply = null;
        target.mViewLine = null;

        // Listeners are removed before the references are nulled, so the views stop holding the
        // anonymous listeners, which refer to target.
        avatarView.setOnClickListener(null);
        avatarView = null;
        moreView.setOnClickListener(null);
        moreView = null;

        this.target = null;
    }
}
