/*
 * Gives ButterKnife the Unbinder for a DoctorIncomeActivity by constructing a
 * DoctorIncomeActivityUnbinder with the finder, target and source.
 */
package com.cyvoto.live.ui.me.income.doctor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoctorIncomeActivity_ViewBinder implements ViewBinder<DoctorIncomeActivity> {
  @Override
  public Unbinder bind(Finder finder, DoctorIncomeActivity target, Object source) {
    return new DoctorIncomeActivityUnbinder<>(target, finder, source);
  }
}
