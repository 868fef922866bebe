/*
 * Binds an MCPictureFragment's views by resource id when constructed and clears them again in
 * unbind. Construction fills the fragment's recycler view, send and upload text views and
 * empty-state layout. It also wires debounced click listeners on send and upload to the fragment's
 * handlers. The two clickable views are kept here so unbind can detach their listeners, and unbind
 * runs only once, since it nulls the target and a second call throws.
 */
package com.cyvoto.live.ui.microcourse.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class MCPictureFragmentUnbinder<T extends MCPictureFragment> implements Unbinder {
  protected T target;

  private View viewSend;

  private View viewUpload;

  public MCPictureFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRc = finder.findRequiredViewAsType(source, R.id.mcpic_rc, "field 'mRc'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.mcpicture_tv_send, "field 'mTvSend' and method 'onSendBtnClick'");
    target.mTvSend = finder.castView(view, R.id.mcpicture_tv_send, "field 'mTvSend'", TextView.class);
    // Kept so unbind can still remove the listener after the fragment's own field has been nulled.
    viewSend = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mcpicture_tv_upload, "field 'mTvUpload' and method 'onUploadBtnClick'");
    target.mTvUpload = finder.castView(view, R.id.mcpicture_tv_upload, "field 'mTvUpload'", TextView.class);
    viewUpload = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadBtnClick();
      }
    });
    target.mLyEmpty = finder.findRequiredViewAsType(source, R.id.mcpic_ly_empty, "field 'mLyEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target field doubles as the bound flag, and null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRc = null;
    target.mTvSend = null;
    target.mTvUpload = null;
    target.mLyEmpty = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;

    this.target = null;
  }
}
