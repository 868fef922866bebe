/*
 * ButterKnife binder for RecDoctorAdapter.RecDoctorViewHolder: bind hands the target, finder and
 * source to a new RecDoctorViewHolderUnbinder and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecDoctorAdapter$RecDoctorViewHolder_ViewBinder implements ViewBinder<RecDoctorAdapter.RecDoctorViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecDoctorAdapter.RecDoctorViewHolder target, Object source) {
    return new RecDoctorViewHolderUnbinder<>(target, finder, source);
  }
}
