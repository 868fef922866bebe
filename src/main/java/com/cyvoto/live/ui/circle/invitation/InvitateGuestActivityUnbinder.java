/*
 * Binds InvitateGuestActivity's six views and the invite button's click handler, then undoes both
 * in unbind. The button view is found once and kept, because unbind has to detach its listener
 * after the activity's field is already cleared. unbind may run only once.
 */
package com.cyvoto.live.ui.circle.invitation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class InvitateGuestActivityUnbinder<T extends InvitateGuestActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from target.mInvitateBtn so the listener can still be removed after that field
   * is nulled.
   */
  private View invitateButtonView;

  public InvitateGuestActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click method, so the description names both
    // for the error message.
    view = finder.findRequiredView(source, R.id.activity_invitation_guest_invitate, "field 'mInvitateBtn' and method 'onClick'");
    target.mInvitateBtn = finder.castView(view, R.id.activity_invitation_guest_invitate, "field 'mInvitateBtn'", TextView.class);
    invitateButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, then forwards to the
    // activity's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.icon = finder.findRequiredViewAsType(source, R.id.activity_invitaion_guest_icon, "field 'icon'", SimpleDraweeView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.activity_invitaion_guest_name, "field 'nameTv'", TextView.class);
    target.infoTv = finder.findRequiredViewAsType(source, R.id.activity_invitaion_guest_info, "field 'infoTv'", TextView.class);
    target.memberCountTv = finder.findRequiredViewAsType(source, R.id.activity_invitaion_guest_menber_count, "field 'memberCountTv'", TextView.class);
    target.imageBackground = finder.findRequiredViewAsType(source, R.id.activity_invitation_guest_iamge, "field 'imageBackground'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is refused, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInvitateBtn = null;
    target.icon = null;
    target.nameTv = null;
    target.infoTv = null;
    target.memberCountTv = null;
    target.imageBackground = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    invitateButtonView.setOnClickListener(null);
    invitateButtonView = null;

    this.target = null;
  }
}
