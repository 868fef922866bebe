/*
 * Wires the eleven views of a CircleAskViewHolder from a source view and later releases them. The
 * constructor looks up each id through the Finder and writes the result straight into the holder's
 * package-private fields. unbind clears those same fields and then the stored target, so it works
 * once per instance and any later call throws.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AskViewHolderUnbinder<T extends CircleAskViewHolder> implements Unbinder {
    /**
     * The holder whose fields were filled. It becomes null once unbind has run, and that is how a
     * repeated unbind is detected.
     */
    protected T target;

    public AskViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType fails when source lacks the id or the view has another type, and
        // the quoted text names the field in that failure.
        target.mTvName = finder.findRequiredViewAsType(source, R.id.type_ask_tv_name,
            "field 'mTvName'", TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source, R.id.type_ask_tv_time,
            "field 'mTvTime'", TextView.class);
        target.mImgIcon = finder.findRequiredViewAsType(source, R.id.type_ask_img_icon,
            "field 'mImgIcon'", ImageView.class);
        target.mTvContent = finder.findRequiredViewAsType(source, R.id.type_ask_tv_content,
            "field 'mTvContent'", TextView.class);
        target.mImgConver = finder.findRequiredViewAsType(source, R.id.type_ask_img_conver,
            "field 'mImgConver'", SimpleDraweeView.class);
        target.mTvReply = finder.findRequiredViewAsType(source, R.id.type_ask_tv_reply,
            "field 'mTvReply'", TextView.class);
        target.mTvZan = finder.findRequiredViewAsType(source, R.id.type_ask_tv_zan, "field 'mTvZan'",
            TextView.class);
        target.mTvTop = finder.findRequiredViewAsType(source, R.id.type_ask_tv_top, "field 'mTvTop'",
            TextView.class);
        target.mLyTop = finder.findRequiredViewAsType(source, R.id.type_ask_ly_top, "field 'mLyTop'",
            LinearLayout.class);
        target.mImgChoice = finder.findRequiredViewAsType(source, R.id.type_ask_img_choice,
            "field 'mImgChoice'", ImageView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.type_ask_recyclerview,
            "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Reads into a local so the null check and the clearing act on the same reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mTvName = null;
            target.mTvTime = null;
            target.mImgIcon = null;
            target.mTvContent = null;
            target.mImgConver = null;
            target.mTvReply = null;
            target.mTvZan = null;
            target.mTvTop = null;
            target.mLyTop = null;
            target.mImgChoice = null;
            target.mRecyclerView = null;
            // Clearing target last makes any later unbind hit the null check above.
            this.target = null;
        }
    }
}
