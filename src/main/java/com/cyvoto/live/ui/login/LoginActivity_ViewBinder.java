package com.cyvoto.live.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the Unbinder for LoginActivity as a LoginActivityUnbinder over the given target, finder
 * and source.
 */
public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target,
      Object source) {
    return new LoginActivityUnbinder<>(target, finder, source);
  }
}
