/*
 * Gives ButterKnife the Unbinder for a CourseBillManagerActivity by building a
 * CourseBillManagerActivityUnbinder from the finder, target and source it receives.
 */
package com.cyvoto.live.ui.me.income.doctor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseBillManagerActivity_ViewBinder implements ViewBinder<CourseBillManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, CourseBillManagerActivity target, Object source) {
    return new CourseBillManagerActivityUnbinder<>(target, finder, source);
  }
}
