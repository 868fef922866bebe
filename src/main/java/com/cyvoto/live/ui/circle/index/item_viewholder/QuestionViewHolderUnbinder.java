/*
 * Assigns the nine bound views of a CircleQuestionViewHolder from a source view and clears them on
 * unbind. The constructor writes each found view into the holder's package-private fields. unbind
 * nulls those fields and then its own target, so the first call succeeds and any later one throws
 * IllegalStateException.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class QuestionViewHolderUnbinder<T extends CircleQuestionViewHolder> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind.
     */
    protected T target;

    public QuestionViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Lookups run in field order. If one id is absent or its view has a different type, the
        // lookup fails and the fields after it stay unset.
        target.mTvName = finder.findRequiredViewAsType(source, R.id.type_question_tv_name,
            "field 'mTvName'", TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source, R.id.type_question_tv_time,
            "field 'mTvTime'", TextView.class);
        target.mImgIcon = finder.findRequiredViewAsType(source, R.id.type_question_img_icon,
            "field 'mImgIcon'", ImageView.class);
        target.mTvContent = finder.findRequiredViewAsType(source, R.id.type_question_tv_content,
            "field 'mTvContent'", TextView.class);
        target.mTvReply = finder.findRequiredViewAsType(source, R.id.type_question_tv_reply,
            "field 'mTvReply'", TextView.class);
        target.mTvZan = finder.findRequiredViewAsType(source, R.id.type_question_tv_zan,
            "field 'mTvZan'", TextView.class);
        target.mTvTop = finder.findRequiredViewAsType(source, R.id.type_question_tv_top,
            "field 'mTvTop'", TextView.class);
        target.mLyTop = finder.findRequiredViewAsType(source, R.id.type_question_ly_top,
            "field 'mLyTop'", LinearLayout.class);
        target.mImgChoice = finder.findRequiredViewAsType(source, R.id.type_question_img_choice,
            "field 'mImgChoice'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the check and the clearing act on one reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mTvName = null;
            target.mTvTime = null;
            target.mImgIcon = null;
            target.mTvContent = null;
            target.mTvReply = null;
            target.mTvZan = null;
            target.mTvTop = null;
            target.mLyTop = null;
            target.mImgChoice = null;
            // Nulling target last is what makes a repeated unbind hit the null check.
            this.target = null;
        }
    }
}
