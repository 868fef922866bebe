/*
 * Looks up the activity's online count, result text, chat list and chat input by id. Clicks on the
 * back and send views go to LiveAnswerActivity.onClick through debouncing listeners. Both
 * clickable views are kept so that unbind can detach their listeners. unbind nulls every bound
 * field and may run only once.
 */
package com.cyvoto.live.ui.answer.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class LiveAnswerActivity_Unbinder<T extends LiveAnswerActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View sendView;

  public LiveAnswerActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mOnlineTv = finder.findRequiredViewAsType(source, R.id.live_answer_online, "field 'mOnlineTv'", TextView.class);
    target.mResultTv = finder.findRequiredViewAsType(source, R.id.live_answer_result, "field 'mResultTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.live_answer_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on back or send reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mChatList = finder.findRequiredViewAsType(source, R.id.live_answer_chat_list, "field 'mChatList'", ListView.class);
    target.mChatInput = finder.findRequiredViewAsType(source, R.id.live_answer_chat_input, "field 'mChatInput'", EditText.class);
    view = finder.findRequiredView(source, R.id.live_answer_chat_send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOnlineTv = null;
    target.mResultTv = null;
    target.mChatList = null;
    target.mChatInput = null;

    // Removing the listeners lets the views drop the anonymous listeners that capture target.
    backView.setOnClickListener(null);
    backView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
