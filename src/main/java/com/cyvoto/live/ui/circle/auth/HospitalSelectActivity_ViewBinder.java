/*
 * Binds a HospitalSelectActivity by creating a HospitalSelectActivityUnbinder from the target,
 * finder and source, and returning it for later unbinding.
 */
package com.cyvoto.live.ui.circle.auth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HospitalSelectActivity_ViewBinder implements ViewBinder<HospitalSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, HospitalSelectActivity target,
      Object source) {
    return new HospitalSelectActivityUnbinder<>(target, finder, source);
  }
}
