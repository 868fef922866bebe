/*
 * Binds a CircleAdapter.Holder's ten row views by id and clears them again. The constructor fills
 * each holder field through the finder and fails on any missing id or wrong widget type. Unbind
 * nulls every field and then its own target, so a second unbind throws IllegalStateException.
 */
package com.cyvoto.live.ui.circle.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CircleHolderBinder<T extends CircleAdapter.Holder> implements Unbinder {
    protected T target;

    public CircleHolderBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTvHeader = finder.findRequiredViewAsType(source, R.id.circle_tv_header, "field 'mTvHeader'", TextView.class);
        // mLyContent, like mLine below, is bound as plain View, so no type check is made for
        // either.
        target.mLyContent = finder.findRequiredView(source, R.id.circleitem_content, "field 'mLyContent'");
        target.mSd = finder.findRequiredViewAsType(source, R.id.circlelist_sd, "field 'mSd'", SimpleDraweeView.class);
        target.mTvNumber = finder.findRequiredViewAsType(source, R.id.circlelist_tv_number, "field 'mTvNumber'", TextView.class);
        target.mTvCirname = finder.findRequiredViewAsType(source, R.id.circlelist_tv_cirname, "field 'mTvCirname'", TextView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.circlelist_tv_name, "field 'mTvName'", TextView.class);
        target.mTvPro = finder.findRequiredViewAsType(source, R.id.circlelist_tv_pro, "field 'mTvPro'", TextView.class);
        target.mTvDesc = finder.findRequiredViewAsType(source, R.id.circlelist_tv_desc, "field 'mTvDesc'", TextView.class);
        target.mLine = finder.findRequiredView(source, R.id.circlelist_line, "field 'mLine'");
        target.mTvNodata = finder.findRequiredViewAsType(source, R.id.circleItem_nodata, "field 'mTvNodata'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before the check so that all the clears below act on the holder that
        // was bound.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvHeader = null;
        target.mLyContent = null;
        target.mSd = null;
        target.mTvNumber = null;
        target.mTvCirname = null;
        target.mTvName = null;
        target.mTvPro = null;
        target.mTvDesc = null;
        target.mLine = null;
        target.mTvNodata = null;

        // Clearing the target last is what makes a repeated unbind detectable.
        this.target = null;
    }
}
