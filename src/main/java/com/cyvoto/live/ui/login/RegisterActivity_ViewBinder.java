/*
 * Creates a RegisterActivityUnbinder for a RegisterActivity; the returned Unbinder must be kept to
 * release the bindings.
 */
package com.cyvoto.live.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivityUnbinder<>(target, finder, source);
  }
}
