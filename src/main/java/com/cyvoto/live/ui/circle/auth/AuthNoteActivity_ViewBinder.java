/*
 * Butter Knife view binder for AuthNoteActivity; bind returns a new AuthNoteActivityUnbinder built
 * from the target activity, finder and source.
 */
package com.cyvoto.live.ui.circle.auth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AuthNoteActivity_ViewBinder implements ViewBinder<AuthNoteActivity> {
  @Override public Unbinder bind(Finder finder, AuthNoteActivity target, Object source) {
    return new AuthNoteActivityUnbinder<AuthNoteActivity>(target, finder, source);
  }
}
