/*
 * Wires the account login screen's views into a LoginActivityAccount, routes their clicks, and
 * later undoes that wiring. The constructor looks up each required view by id through the Finder
 * and stores it in the target's fields. For each clickable view it also keeps its own reference
 * and installs a debouncing listener that calls the matching target method. unbind clears the
 * target's view fields and all five listeners, and a second call throws.
 */
package com.cyvoto.live.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.ClearEditText;
import com.cyvoto.live.R;

public class LoginAccountUnbinder<T extends LoginActivityAccount> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The five private View fields hold only the clickable views, so unbind can remove their
   * listeners; the register and find-password views have no target field and are reachable only
   * here.
   */
  private View btnLoginView;

  private View btnCheckCodeView;

  private View ivPwShowView;

  private View registerView;

  private View findPwView;

  public LoginAccountUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // not an EditText, so a layout without this id breaks binding at construction.
    target.mEtPhone = finder.findRequiredViewAsType(source, R.id.login_et_phone, "field 'mEtPhone'", EditText.class);
    // One lookup serves both the field and the click handler: the same view is cast for mBtnLogin
    // and kept in btnLoginView for later listener removal.
    view = finder.findRequiredView(source, R.id.login_btn_lg, "field 'mBtnLogin' and method 'onBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.login_btn_lg, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, so a quick double
    // tap calls onBtnLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnLogin();
      }
    });
    // mEtCheckCode and mEtPwd must be ClearEditText under these ids, not plain EditText, or the
    // cast fails here.
    target.mEtCheckCode = finder.findRequiredViewAsType(source, R.id.login_et_checkCode, "field 'mEtCheckCode'", ClearEditText.class);
    target.mEtPwd = finder.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'mEtPwd'", ClearEditText.class);
    view = finder.findRequiredView(source, R.id.login_btn_checkCode, "field 'mBtnCheckCode' and method 'onBtnCheckCode'");
    target.mBtnCheckCode = finder.castView(view, R.id.login_btn_checkCode, "field 'mBtnCheckCode'", TextView.class);
    btnCheckCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnCheckCode();
      }
    });
    target.mLyUser = finder.findRequiredViewAsType(source, R.id.login_ly_user, "field 'mLyUser'", LinearLayout.class);
    target.mLyPw = finder.findRequiredViewAsType(source, R.id.login_ly_pw, "field 'mLyPw'", LinearLayout.class);
    target.mLyCheckCode = finder.findRequiredViewAsType(source, R.id.login_layout_checkcode, "field 'mLyCheckCode'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.login_tv_pwdshow, "field 'mIvpwshow' and method 'onPwshow'");
    target.mIvpwshow = finder.castView(view, R.id.login_tv_pwdshow, "field 'mIvpwshow'", ImageView.class);
    ivPwShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPwshow();
      }
    });
    // There is no target field for this view; it is kept here only to carry the onRegister
    // listener.
    view = finder.findRequiredView(source, R.id.login_tv_register, "method 'onRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_findpw, "method 'onFindpw'");
    findPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFindpw();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing below use a single read of the field.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mBtnLogin = null;
    target.mEtCheckCode = null;
    target.mEtPwd = null;
    target.mBtnCheckCode = null;
    target.mLyUser = null;
    target.mLyPw = null;
    target.mLyCheckCode = null;
    target.mIvpwshow = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, which capture target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnCheckCodeView.setOnClickListener(null);
    btnCheckCodeView = null;
    ivPwShowView.setOnClickListener(null);
    ivPwShowView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    findPwView.setOnClickListener(null);
    findPwView = null;

    // Nulled last, so a second unbind hits the exception above.
    this.target = null;
  }
}
