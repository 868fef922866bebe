/*
 * Connects AddPublishSelectFragment's layout views to the fragment's fields and routes their taps,
 * following the ButterKnife binder pattern. The constructor finds each view by id in the source,
 * writes four of them into the fragment and attaches debounced listeners to five, which forward to
 * onViewClicked or onClick. Those five views are also kept here so unbind() can detach their
 * listeners, null the fragment's fields and drop the target, once only.
 */
package com.cyvoto.live.ui.circle.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class AddPublishSelectFragmentBinder<T extends AddPublishSelectFragment> implements Unbinder {
  protected T target;

  private View imageAddView;

  private View bgView;

  private View addLiveView;

  private View addAskView;

  private View addQuestionView;

  public AddPublishSelectFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The content layout gets no listener, so it needs no binder field of its own.
    target.mLyContent = finder.findRequiredViewAsType(source, R.id.add_publish_ly_content, "field 'mLyContent'", LinearLayout.class);
    View view;
    // findRequiredView throws if the id is absent; the description string only feeds that error
    // message.
    view = finder.findRequiredView(source, R.id.add_publish_img_add, "field 'mImgAdd' and method 'onViewClicked'");
    target.mImgAdd = finder.castView(view, R.id.add_publish_img_add, "field 'mImgAdd'", ImageView.class);
    imageAddView = view;
    // The image and the background both hand the tapped view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_pulish_ly_bg, "field 'mLyBg' and method 'onViewClicked'");
    target.mLyBg = finder.castView(view, R.id.add_pulish_ly_bg, "field 'mLyBg'", LinearLayout.class);
    bgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_publish_tv_add_live, "field 'mTvAddLive' and method 'onClick'");
    target.mTvAddLive = finder.castView(view, R.id.add_publish_tv_add_live, "field 'mTvAddLive'", TextView.class);
    addLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The ask and question entries are bound for clicks only: no fragment field receives them, and
    // they share onClick with the live entry.
    view = finder.findRequiredView(source, R.id.add_publish_tv_add_ask, "method 'onClick'");
    addAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_publish_tv_add_question,
        "method 'onClick'");
    addQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyContent = null;
    target.mImgAdd = null;
    target.mLyBg = null;
    target.mTvAddLive = null;

    // Listeners are removed before the references are dropped so these views stop calling into the
    // fragment.
    imageAddView.setOnClickListener(null);
    imageAddView = null;
    bgView.setOnClickListener(null);
    bgView = null;
    addLiveView.setOnClickListener(null);
    addLiveView = null;
    addAskView.setOnClickListener(null);
    addAskView = null;
    addQuestionView.setOnClickListener(null);
    addQuestionView = null;

    // Clearing target last makes a second unbind() fail on the null check above.
    this.target = null;
  }
}
