/*
 * Attaches one shared click handler to the share fragment's WeChat, QR and cancel views, and
 * removes it again in unbind. All three views forward to the fragment's onClick, which tells them
 * apart by view id. Each view is kept in its own field so unbind can detach the listeners. unbind
 * may run only once per binding.
 */
package com.cyvoto.live.ui.circle.invitation;

import android.view.View;

import butterknife.Unbinder;

import com.cyvoto.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class InvitateShareFragmentUnbinder<T extends InvitateShareFragment> implements Unbinder {
  protected T target;

  /**
   * No field in the fragment holds these views, so this class keeps each one to detach its
   * listener later.
   */
  private View shareWeChatView;

  private View shareQrView;

  private View cancelView;

  public InvitateShareFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description only names the method, since the fragment has no field for this view.
    view = finder.findRequiredView(source, R.id.share_tv_wenxin, "method 'onClick'");
    shareWeChatView = view;
    // A debouncing listener drops clicks that come in quick succession before calling the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.share_tv_qr, "method 'onClick'");
    shareQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.share_tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // This is the only guard against a second call; the field cleared at the end of the method
    // makes it work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener drops the anonymous class's reference to the fragment.
    shareWeChatView.setOnClickListener(null);
    shareWeChatView = null;

    shareQrView.setOnClickListener(null);
    shareQrView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
