/*
 * Binds an AccountActivity by constructing AccountActivityUnbinder, which does every lookup
 * immediately; the returned Unbinder releases them later.
 */
package com.cyvoto.live.ui.me.setting.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountActivity_ViewBinder implements ViewBinder<AccountActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountActivity target, Object source) {
    return new AccountActivityUnbinder<>(target, finder, source);
  }
}
