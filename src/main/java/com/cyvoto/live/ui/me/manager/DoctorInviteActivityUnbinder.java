/*
 * Holds the Butter Knife bindings for a DoctorInviteActivity. The constructor looks up ten views
 * in source by id, each required and cast to its field's type, and assigns them onto the target.
 * unbind() nulls the same ten fields and drops the target.
 */
package com.cyvoto.live.ui.me.manager;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

// Generated code from Butter Knife. Do not modify!
public class DoctorInviteActivityUnbinder<T extends DoctorInviteActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws if an id is absent from source or the view has another type,
     * and the quoted field name is used in that error.
     */
    public DoctorInviteActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
        target.headerview = finder.findRequiredViewAsType(source, R.id.me_Invite_Header, "field 'headerview'", LinearLayout.class);
        target.nameView = finder.findRequiredViewAsType(source, R.id.item_me_invite_name, "field 'nameView'", TextView.class);
        target.numView = finder.findRequiredViewAsType(source, R.id.item_me_invite_num, "field 'numView'", TextView.class);
        target.praiseView = finder.findRequiredViewAsType(source, R.id.item_me_praise_num, "field 'praiseView'", TextView.class);
        target.incomeView = finder.findRequiredViewAsType(source, R.id.item_me_income_num, "field 'incomeView'", TextView.class);
        target.avatarView = finder.findRequiredViewAsType(source, R.id.circle_item_img_avatar, "field 'avatarView'", SimpleDraweeView.class);
        target.btnInvite = finder.findRequiredViewAsType(source, R.id.me_btn_invite, "field 'btnInvite'", TextView.class);
        target.mTvContent = finder.findRequiredViewAsType(source, R.id.doctor_invite_tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields lets the activity drop its view references. Any @BindView field
        // added to the activity needs a matching line here and in the constructor.
        target.mRecyclerview = null;
        target.mRefreshLayout = null;
        target.headerview = null;
        target.nameView = null;
        target.numView = null;
        target.praiseView = null;
        target.incomeView = null;
        target.avatarView = null;
        target.btnInvite = null;
        target.mTvContent = null;

        this.target = null;
    }
}
