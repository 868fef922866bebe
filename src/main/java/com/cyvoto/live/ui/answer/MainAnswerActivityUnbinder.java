/*
 * Binds MainAnswerActivity's views and click handlers and later releases them. The constructor
 * looks up every required view in source and assigns it to the activity's field. For the eight
 * clickable views it installs a debounced listener that forwards to the activity's onClick, and it
 * keeps each of those views so unbind can detach it. Three of them, the quizzes, invite-code and
 * back views, have no activity field and are held only here. unbind nulls the activity fields,
 * removes each listener and then drops the target, so a second call throws.
 */
package com.cyvoto.live.ui.answer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MainAnswerActivityUnbinder<T extends MainAnswerActivity>
    implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null value as the already-released
   * signal.
   */
  protected T target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View myBonusView;

  private View takeBonusView;

  private View inviteView;

  private View ruleView;

  private View loginView;

  private View quizzesView;

  private View inviteCodeView;

  private View backView;

  public MainAnswerActivityUnbinder(final T target, Finder finder, Object
      source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description when the id is missing or of another
    // type.
    target.mStartTimeTv = finder.findRequiredViewAsType(source, R.id.activity_main_answer_start_time, "field 'mStartTimeTv'", TextView.class);
    target.mStartDateTv = finder.findRequiredViewAsType(source, R.id.activity_main_answer_date, "field 'mStartDateTv'", TextView.class);
    target.mBonusTv = finder.findRequiredViewAsType(source, R.id.activity_main_answer_bonus, "field 'mBonusTv'", TextView.class);
    // Views that are both fields and click targets are fetched once and then cast, so the field
    // and the listener share one instance.
    view = finder.findRequiredView(source, R.id.activity_main_answer_my_bonus, "field 'mMyBonusTv' and method 'onClick'");
    target.mMyBonusTv = finder.castView(view, R.id.activity_main_answer_my_bonus, "field 'mMyBonusTv'", TextView.class);
    myBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_main_answer_take_bonus, "field 'mTakeBonusTv' and method 'onClick'");
    target.mTakeBonusTv = finder.castView(view, R.id.activity_main_answer_take_bonus, "field 'mTakeBonusTv'", TextView.class);
    takeBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mResurgenceTv = finder.findRequiredViewAsType(source, R.id.activity_main_answer_resurgence, "field 'mResurgenceTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.activity_main_answer_invite, "field 'mInviteTv' and method 'onClick'");
    target.mInviteTv = finder.castView(view, R.id.activity_main_answer_invite, "field 'mInviteTv'", TextView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_main_answer_rule, "field 'mRuleTv' and method 'onClick'");
    target.mRuleTv = finder.castView(view, R.id.activity_main_answer_rule, "field 'mRuleTv'", TextView.class);
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIconImg = finder.findRequiredViewAsType(source, R.id.activity_main_answer_icon, "field 'mIconImg'", SimpleDraweeView.class);
    target.mAllBonusTv = finder.findRequiredViewAsType(source, R.id.activity_main_answer_all_bonus, "field 'mAllBonusTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.activity_main_answer_login, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = finder.castView(view, R.id.activity_main_answer_login, "field 'mLoginTv'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast; the activity uses it as the capture source for invite
    // sharing.
    target.mInvitatedShareImgView = finder.findRequiredView(source, R.id.activity_live_answer_share_invitate_content, "field 'mInvitatedShareImgView'");
    // Click-only targets with no activity field, held solely by this unbinder.
    view = finder.findRequiredView(source, R.id.activity_main_answer_tv_quizzes, "method 'onClick'");
    this.quizzesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_main_answer_input_invite_code, "method 'onClick'");
    this.inviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all twelve bound fields so the activity no longer refers to the views.
    target.mStartTimeTv = null;
    target.mStartDateTv = null;
    target.mBonusTv = null;
    target.mMyBonusTv = null;
    target.mTakeBonusTv = null;
    target.mResurgenceTv = null;
    target.mInviteTv = null;
    target.mRuleTv = null;
    target.mIconImg = null;
    target.mAllBonusTv = null;
    target.mLoginTv = null;
    target.mInvitatedShareImgView = null;

    // Each listener is removed before its view is dropped, so later clicks no longer reach the
    // activity.
    myBonusView.setOnClickListener(null);
    myBonusView = null;
    takeBonusView.setOnClickListener(null);
    takeBonusView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    quizzesView.setOnClickListener(null);
    quizzesView = null;
    inviteCodeView.setOnClickListener(null);
    inviteCodeView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Marks the binding as released, which arms the double-unbind check above.
    this.target = null;
  }
}
