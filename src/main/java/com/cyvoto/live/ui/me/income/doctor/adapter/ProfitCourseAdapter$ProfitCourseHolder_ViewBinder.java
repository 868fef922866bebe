/*
 * ButterKnife entry point for ProfitCourseHolder: bind passes the holder, finder and source to
 * ProfitCourseHolderUnbinder, whose constructor fills the holder's fields, and returns it for
 * later unbinding.
 */
package com.cyvoto.live.ui.me.income.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfitCourseAdapter$ProfitCourseHolder_ViewBinder implements ViewBinder<ProfitCourseAdapter.ProfitCourseHolder> {
  public ProfitCourseAdapter$ProfitCourseHolder_ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, ProfitCourseAdapter.ProfitCourseHolder target, Object source) {
    return new ProfitCourseHolderUnbinder<>(target, finder, source);
  }
}
