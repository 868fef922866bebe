/*
 * Butter Knife view binder for AuthActivity; bind hands all work to a new AuthActivityUnbinder
 * built from the target, finder and source.
 */
package com.cyvoto.live.ui.circle.auth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AuthActivity_ViewBinder implements ViewBinder<AuthActivity> {
  @Override public Unbinder bind(Finder finder, AuthActivity target, Object source) {
    return new AuthActivityUnbinder<AuthActivity>(target, finder, source);
  }
}
