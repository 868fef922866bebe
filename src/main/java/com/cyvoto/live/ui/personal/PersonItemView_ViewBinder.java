/*
 * Binds a PersonItemView by creating its PersonItemViewUnbinder, which does the lookups and is
 * returned for unbinding later.
 */
package com.cyvoto.live.ui.personal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonItemView_ViewBinder implements ViewBinder<PersonItemView> {
  @Override public Unbinder bind(Finder finder,
      PersonItemView target, Object source) {
    return new PersonItemViewUnbinder<>(target, finder, source);
  }
}
