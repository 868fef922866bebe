/*
 * Gives ButterKnife a binder for LiveManagerActivity: each bind() call creates a new
 * LiveManagerActivityBinder that the caller unbinds later.
 */
package com.cyvoto.live.ui.circle.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveManagerActivity_ViewBinder implements ViewBinder<LiveManagerActivity> {
  @Override public Unbinder bind(Finder finder, LiveManagerActivity target, Object source) {
    return new LiveManagerActivityBinder<>(target, finder, source);
  }
}
