/*
 * ButterKnife binder for PostAskActivity: bind hands the target, finder and source to a new
 * PostAskActivityUnbinder and returns it.
 */
package com.cyvoto.live.ui.qa.ask;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PostAskActivity_ViewBinder implements ViewBinder<PostAskActivity> {
  @Override
  public Unbinder bind(Finder finder, PostAskActivity target, Object source) {
    return new PostAskActivityUnbinder<>(target, finder, source);
  }
}
