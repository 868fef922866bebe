/*
 * Binds a PersonalInfoActivity's views by passing the target, the finder and the view source into
 * a new PersonalInfoActivity_Unbinder, and returns it.
 */
package com.cyvoto.live.ui.personal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalInfoActivity_ViewBinder implements ViewBinder<PersonalInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalInfoActivity target, Object source) {
    return new PersonalInfoActivity_Unbinder<>(target, finder, source);
  }
}
