/*
 * Binds CircleJoinIndexActivity's views into its fields and wires the join button's click to
 * onViewClicked, then undoes both in unbind. CircleJoinIndexActivity_ViewBinder creates it, and
 * the constructor does all the binding. Every lookup is required: a missing id makes the Finder
 * throw, and the quoted description names the field in the error.
 */
package com.cyvoto.live.ui.circle.join;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CircleJoinIndexActivityUnbinder<T extends CircleJoinIndexActivity>
        implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept only so that unbind can detach the click listener it installed.
     */
    private View joinView;

    public CircleJoinIndexActivityUnbinder(T target, Finder finder,
            Object source) {
        this.target = target;

        target.mContentView = finder.findRequiredView(source,
                R.id.activity_circle_jion_content, "field 'mContentView'");
        target.mImgConver = finder.findRequiredViewAsType(source,
                R.id.circle_index_img_conver, "field 'mImgConver'",
                SimpleDraweeView.class);
        target.mImgAvatar = finder.findRequiredViewAsType(source,
                R.id.circle_join_img_avatar, "field 'mImgAvatar'",
                SimpleDraweeView.class);
        target.mTvName = finder.findRequiredViewAsType(source,
                R.id.circle_join_tv_name, "field 'mTvName'", TextView.class);
        target.mTvZhichen = finder.findRequiredViewAsType(source,
                R.id.circle_join_tv_zhichen, "field 'mTvZhichen'",
                TextView.class);
        target.mTvDes = finder.findRequiredViewAsType(source,
                R.id.circle_join_tv_des, "field 'mTvDes'", TextView.class);
        target.mRecylerView = finder
                .findRequiredViewAsType(source,
                        R.id.circle_join_recylerview_circle,
                        "field 'mRecylerView'", RecyclerView.class);
        target.mLyMember = finder.findRequiredViewAsType(source,
                R.id.circle_join_ly_member, "field 'mLyMember'",
                LinearLayout.class);
        target.mTvMemberCount = finder.findRequiredViewAsType(source,
                R.id.circle_join_tv_member_count, "field 'mTvMemberCount'",
                TextView.class);
        // One lookup serves both the field and the click method, so its description names both.
        View view = finder.findRequiredView(source,
                R.id.circle_join_tv_Join, "field 'mTvJoin' and method 'onViewClicked'");
        target.mTvJoin = finder.castView(view,
                R.id.circle_join_tv_Join, "field 'mTvJoin'",
                TextView.class);
        joinView=view;
        // The debouncing listener drops taps that come in quick succession, so a double tap does
        // not open two confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mLyTopic = finder.findRequiredViewAsType(source,
                R.id.circle_join_ly_topic, "field 'mLyTopic'",
                LinearLayout.class);
    }

    /**
     * A second call throws, because the first one cleared target. It nulls every bound field so
     * the activity no longer holds its views.
     */
    @Override public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mContentView = null;
        target.mImgConver = null;
        target.mImgAvatar = null;
        target.mTvName = null;
        target.mTvZhichen = null;
        target.mTvDes = null;
        target.mRecylerView = null;
        target.mLyMember = null;
        target.mTvMemberCount = null;
        target.mTvJoin = null;
        target.mLyTopic = null;

        joinView.setOnClickListener(null);
        joinView=null;
        this.target = null;
    }
}
