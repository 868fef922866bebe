/*
 * ButterKnife binder for EditItemView: bind creates an EditItemViewBinding for the target, which
 * serves as its Unbinder.
 */
package com.cyvoto.live.widget.note;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @hide 不对外直接使用 for butterknife
 */
public final class EditItemView_ViewBinder implements
    ViewBinder<EditItemView> {
  @Override
  public Unbinder bind(
      Finder finder, EditItemView target,
      Object source) {
    return new EditItemViewBinding<>(target, finder, source);
  }
}
