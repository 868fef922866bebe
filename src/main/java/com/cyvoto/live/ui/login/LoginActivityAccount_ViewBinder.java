package com.cyvoto.live.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the Unbinder for LoginActivityAccount as a LoginAccountUnbinder over the given target,
 * finder and source.
 */
public final class LoginActivityAccount_ViewBinder implements ViewBinder<LoginActivityAccount> {
  @Override
  public Unbinder bind(Finder finder, LoginActivityAccount target,
      Object source) {
    return new LoginAccountUnbinder<>(target, finder, source);
  }
}
