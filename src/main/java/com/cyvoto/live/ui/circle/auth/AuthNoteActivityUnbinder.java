/*
 * Binds AuthNoteActivity's authnote_tv_auth view to mTvAuth and routes its debounced clicks to
 * onClick(). unbind() clears the field and the listener. A second unbind() throws
 * IllegalStateException because target is already null.
 */
package com.cyvoto.live.ui.circle.auth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class AuthNoteActivityUnbinder<T extends AuthNoteActivity> implements Unbinder {
  protected T target;

  private View authView;

  public AuthNoteActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.authnote_tv_auth, "field 'mTvAuth' and method 'onClick'");
    target.mTvAuth = finder.castView(view, R.id.authnote_tv_auth, "field 'mTvAuth'", TextView.class);
    // Kept separately so that unbind can detach the listener after the target field has been
    // cleared.
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAuth = null;

    authView.setOnClickListener(null);
    authView = null;

    this.target = null;
  }
}
