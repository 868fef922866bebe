/*
 * Looks up three views in the given source by id at construction and stores them in the target's
 * fields, and unbind later clears those fields. Unbind may run only once, because it drops the
 * target reference.
 */
package com.cyvoto.live.ui.common;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.live.R;

public class CommonWebViewActivityUnbinder<T extends CommonWebViewActivity> implements Unbinder {
  protected T target;

  public CommonWebViewActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or wrong view type fails construction.
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", CustomToolbar.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", WebView.class);
    target.mTvSend = finder.findRequiredViewAsType(source, R.id.web_tv_send, "field 'mTvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.webview = null;
    target.mTvSend = null;

    this.target = null;
  }
}
