/*
 * Connects the registration screen's views to a RegisterActivity. The constructor finds each view
 * by id and assigns it to a target field. Clicks on the four clickable views go to the single
 * target.onClick(View), which receives the clicked view so the activity can tell them apart, and
 * each listener is debounced. unbind clears the nine target fields, detaches the four listeners
 * and then target, and throws if run twice.
 */
package com.cyvoto.live.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.ClearEditText;
import com.cyvoto.live.R;

public class RegisterActivityUnbinder<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View codeView;

  private View protocolView;

  private View registerView;

  private View checkView;

  public RegisterActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // mEtPhone needs a ClearEditText under this id, while mEtCode and mEtPw below are plain
    // EditText; a wrong widget type fails the cast during construction.
    target.mEtPhone = finder.findRequiredViewAsType(source, R.id.register_et_phone, "field 'mEtPhone'", ClearEditText.class);
    view = finder.findRequiredView(source, R.id.register_tv_code, "field 'mTvCode' and method 'onClick'");
    target.mTvCode = finder.castView(view, R.id.register_tv_code, "field 'mTvCode'", TextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All four listeners forward here with the view itself, so the activity must branch on the
        // view or its id.
        target.onClick(view);
      }
    });
    target.mEtCode = finder.findRequiredViewAsType(source, R.id.register_et_code, "field 'mEtCode'", EditText.class);
    target.mEtPw = finder.findRequiredViewAsType(source, R.id.register_et_pw, "field 'mEtPw'", EditText.class);
    view = finder.findRequiredView(source, R.id.register_tv_protocal, "field 'mTvProtocal' and method 'onClick'");
    target.mTvProtocal = finder.castView(view, R.id.register_tv_protocal, "field 'mTvProtocal'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.register_tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = finder.castView(view, R.id.register_tv_register, "field 'mTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mLyPhone = finder.findRequiredViewAsType(source, R.id.register_ly_phone, "field 'mLyPhone'", LinearLayout.class);
    target.mLyProtocal = finder.findRequiredViewAsType(source, R.id.register_layout_protocal, "field 'mLyProtocal'", LinearLayout.class);
    // An ImageView also routes into the same onClick.
    view = finder.findRequiredView(source, R.id.register_ic_check, "field 'mImgCheck' and method 'onClick'");
    target.mImgCheck = finder.castView(view, R.id.register_ic_check, "field 'mImgCheck'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guards against a double unbind: target is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mTvCode = null;
    target.mEtCode = null;
    target.mEtPw = null;
    target.mTvProtocal = null;
    target.mTvRegister = null;
    target.mLyPhone = null;
    target.mLyProtocal = null;
    target.mImgCheck = null;

    // Removing the listeners drops their captured target reference from the views.
    codeView.setOnClickListener(null);
    codeView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    checkView.setOnClickListener(null);
    checkView = null;

    // Set last, so a second unbind is detected above.
    this.target = null;
  }
}
