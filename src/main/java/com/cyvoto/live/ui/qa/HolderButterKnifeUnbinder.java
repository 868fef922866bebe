/*
 * Binds twenty views of a question-and-answer list item into the holder's fields: two avatar
 * images, a nested recycler view, an audio item view, twelve text views and four linear layouts.
 * Construction performs every lookup at once, so the holder must be bound against an item view
 * that contains all of these ids. Unbind clears each of the same fields and then the target, and
 * throws if called again.
 */
package com.cyvoto.live.ui.qa;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cyvoto.live.widget.note.AudioItemView;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class HolderButterKnifeUnbinder<T extends QaViewHolder> implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    public HolderButterKnifeUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        // Each lookup throws if its id is missing from the item view or the view is not of the
        // given class; the quoted field name appears in that error.
        target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.qa_item_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
        target.mImgAvatarAnswer = finder.findRequiredViewAsType(source, R.id.qa_item_img_avatar_answer, "field 'mImgAvatarAnswer'", SimpleDraweeView.class);
        // A list nested inside a single item, bound like any other child view.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.qa_item_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mAudioItemView = finder.findRequiredViewAsType(source, R.id.qa_item_audioItemView, "field 'mAudioItemView'", AudioItemView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.qa_item_tv_name, "field 'mTvName'", TextView.class);
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.qa_item_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDes = finder.findRequiredViewAsType(source, R.id.qa_item_tv_des, "field 'mTvDes'", TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source, R.id.qa_item_tv_time, "field 'mTvTime'", TextView.class);
        target.mTvLook = finder.findRequiredViewAsType(source, R.id.qa_item_tv_look, "field 'mTvLook'", TextView.class);
        target.mTvZan = finder.findRequiredViewAsType(source, R.id.qa_item_tv_zan, "field 'mTvZan'", TextView.class);
        target.mTvState = finder.findRequiredViewAsType(source, R.id.qa_item_tv_state, "field 'mTvState'", TextView.class);
        target.mTvCancel = finder.findRequiredViewAsType(source, R.id.qa_item_tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mTvRefuse = finder.findRequiredViewAsType(source, R.id.qa_item_tv_refuse, "field 'mTvRefuse'", TextView.class);
        target.mTvAnswerName = finder.findRequiredViewAsType(source, R.id.qa_item_tv_AnswerName, "field 'mTvAnswerName'", TextView.class);
        target.mTvContent = finder.findRequiredViewAsType(source, R.id.qa_item_tv_content, "field 'mTvContent'", TextView.class);
        target.mLyHeader = finder.findRequiredViewAsType(source, R.id.qa_item_ly_header, "field 'mLyHeader'", LinearLayout.class);
        target.mLyDoctor = finder.findRequiredViewAsType(source, R.id.qa_item_ly_doctor, "field 'mLyDoctor'", LinearLayout.class);
        target.mLyAnswerContent = finder.findRequiredViewAsType(source, R.id.qa_item_ly_answer_content, "field 'mLyAnswerContent'", LinearLayout.class);
        target.mLyUser = finder.findRequiredViewAsType(source, R.id.qa_item_ly_user, "field 'mLyUser'", LinearLayout.class);
        // None of the lookups depends on another, so their order does not matter.
        target.mTvPrice = finder.findRequiredViewAsType(source, R.id.qa_item_tv_price, "field 'mTvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads into a local, so the check and the clearing use the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the holder's references to the item's views; this list must
        // match the bound fields one for one, so that none stays attached.
        target.mImgAvatar = null;
        target.mImgAvatarAnswer = null;
        target.mRecyclerView = null;
        target.mAudioItemView = null;
        target.mTvName = null;
        target.mTvTitle = null;
        target.mTvDes = null;
        target.mTvTime = null;
        target.mTvLook = null;
        target.mTvZan = null;
        target.mTvState = null;
        target.mTvCancel = null;
        target.mTvRefuse = null;
        target.mTvAnswerName = null;
        target.mTvContent = null;
        target.mLyHeader = null;
        target.mLyDoctor = null;
        target.mLyAnswerContent = null;
        target.mLyUser = null;
        target.mTvPrice = null;
        // Clearing target last makes any later unbind throw.
        this.target = null;
    }
}
