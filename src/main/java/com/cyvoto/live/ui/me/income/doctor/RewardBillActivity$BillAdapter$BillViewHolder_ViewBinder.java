/*
 * ButterKnife's binder for RewardBillActivity's bill row holder: bind hands the holder, finder and
 * source to a new BillItemUnbinder and returns it, and no view lookups happen in this class.
 */
package com.cyvoto.live.ui.me.income.doctor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardBillActivity$BillAdapter$BillViewHolder_ViewBinder implements ViewBinder<com.cyvoto.live.ui.me.income.doctor.RewardBillActivity.BillAdapter.BillViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
                                         com.cyvoto.live.ui.me.income.doctor.RewardBillActivity.BillAdapter.BillViewHolder target,
                                         Object source) {
    return new com.cyvoto.live.ui.me.income.doctor.BillItemUnbinder<>(target, finder, source);
  }
}
