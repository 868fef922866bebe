/*
 * Binds the views of MicroCourseDetailActivity's layout into the activity's fields and wires up
 * its click handlers. The constructor looks up each required view by resource id and stores it on
 * the target. For the seven clickable views it also keeps its own reference and attaches a
 * debounced listener that forwards the click to the target's onViewClicked. unbind reverses this:
 * it nulls the target's view fields, detaches each listener through the kept references, and
 * finally drops the target, so it is meant to run once after construction.
 */
package com.cyvoto.live.ui.microcourse.deetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MicroCourseDetailBinding<T extends MicroCourseDetailActivity> implements Unbinder {
  /**
   * Activity whose fields get filled in; it is set to null at the very end of unbind, and that
   * null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Same view object as target.mTvFollow, kept here because unbind nulls the target's fields
   * before it detaches listeners; the other six View fields below play the same role for their
   * clickable views.
   */
  private View followView;

  private View userView;

  private View enterView;

  private View buyView;

  private View meEditView;

  private View meEnterView;

  private View shareContentView;

  /**
   * A missing id or a wrong view type makes ButterKnife throw during construction, and the quoted
   * field description names the failing field in that exception; lookups run in the order written,
   * so a failure leaves the earlier target fields already assigned.
   */
  public MicroCourseDetailBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view, because the untyped view is needed both for the cast into
    // the target field and as the host of the listener.
    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.micro_course_detail_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = finder.findRequiredViewAsType(source, R.id.micro_course_detail_tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvState = finder.findRequiredViewAsType(source, R.id.micro_course_detail_tv_state, "field 'mTvState'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.micro_course_detail_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvCount = finder.findRequiredViewAsType(source, R.id.micro_course_detail_tv_count, "field 'mTvCount'", TextView.class);
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.micro_course_detail_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.micro_course_detail_tv_name, "field 'mTvName'", TextView.class);
    target.mTvPro = finder.findRequiredViewAsType(source, R.id.micro_course_detail_tv_pro, "field 'mTvPro'", TextView.class);
    target.mTvUserDesc = finder.findRequiredViewAsType(source, R.id.micro_course_detail_tv_user_desc, "field 'mTvUserDesc'", TextView.class);
    // For clickable views the lookup and the cast are split so the same object can be stored in
    // followView and given a listener; plain views use the combined findRequiredViewAsType
    // instead.
    view = finder.findRequiredView(source, R.id.micro_course_detail_tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = finder.castView(view, R.id.micro_course_detail_tv_follow, "field 'mTvFollow'", TextView.class);
    followView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, which hands
    // the clicked view to the activity's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.micro_course_detail_ly_user, "field 'mLyUser' and method 'onViewClicked'");
    target.mLyUser = finder.castView(view, R.id.micro_course_detail_ly_user, "field 'mLyUser'", LinearLayout.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.micro_course_detail_tv_enter, "field 'mTvEnter' and method 'onViewClicked'");
    target.mTvEnter = finder.castView(view, R.id.micro_course_detail_tv_enter, "field 'mTvEnter'", TextView.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.micro_course_detail_tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOriginnalPrice = finder.findRequiredViewAsType(source, R.id.micro_course_detail_tv_originnal_price, "field 'mTvOriginnalPrice'", TextView.class);
    target.mLyOriginnalPrice = finder.findRequiredViewAsType(source, R.id.micro_course_detail_ly_originnal_price, "field 'mLyOriginnalPrice'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.micro_course_detail_tv_buy, "field 'mTvBuy' and method 'onViewClicked'");
    target.mTvBuy = finder.castView(view, R.id.micro_course_detail_tv_buy, "field 'mTvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLyPrice = finder.findRequiredViewAsType(source, R.id.micro_course_detail_ly_price, "field 'mLyPrice'", LinearLayout.class);
    target.mLyBuy = finder.findRequiredViewAsType(source, R.id.micro_course_detail_ly_buy, "field 'mLyBuy'", LinearLayout.class);
    target.mRecyclerviewDetail = finder.findRequiredViewAsType(source, R.id.micro_course_detail_recyclerview_detail, "field 'mRecyclerviewDetail'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.micro_course_detail_tv_me_edit, "field 'mTvMeEdit' and method 'onViewClicked'");
    target.mTvMeEdit = finder.castView(view, R.id.micro_course_detail_tv_me_edit, "field 'mTvMeEdit'", TextView.class);
    meEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.micro_course_detail_tv_me_enter, "field 'mTvMeEnter' and method 'onViewClicked'");
    target.mTvMeEnter = finder.castView(view, R.id.micro_course_detail_tv_me_enter, "field 'mTvMeEnter'", TextView.class);
    meEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLyMeEnter = finder.findRequiredViewAsType(source, R.id.micro_course_detail_ly_me_enter, "field 'mLyMeEnter'", LinearLayout.class);
    target.mTvDescTitle = finder.findRequiredViewAsType(source, R.id.micro_course_detail_tv_desctitle, "field 'mTvDescTitle'", TextView.class);
    // This count view and the share layout below use ids outside the micro_course_detail set, yet
    // they must still be present in the same view hierarchy or the lookup throws.
    target.mTvShareCount = finder.findRequiredViewAsType(source, R.id.course_share_tv_count, "field 'mTvShareCount'", TextView.class);
    view = finder.findRequiredView(source, R.id.course_share_ly_content, "field 'mLyShareContent' and method 'onViewClicked'");
    target.mLyShareContent = finder.castView(view, R.id.course_share_ly_content, "field 'mLyShareContent'", LinearLayout.class);
    shareContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked overload, so unlike the six other listeners the
        // clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvState = null;
    target.mTvTime = null;
    target.mTvCount = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvPro = null;
    target.mTvUserDesc = null;
    target.mTvFollow = null;
    target.mLyUser = null;
    target.mTvEnter = null;
    target.mTvPrice = null;
    target.mTvOriginnalPrice = null;
    target.mLyOriginnalPrice = null;
    target.mTvBuy = null;
    target.mLyPrice = null;
    target.mLyBuy = null;
    target.mRecyclerviewDetail = null;
    target.mTvMeEdit = null;
    target.mTvMeEnter = null;
    target.mLyMeEnter = null;
    target.mTvDescTitle = null;
    target.mTvShareCount = null;
    target.mLyShareContent = null;

    // Removing each listener drops the view's hold on the anonymous listener, which references the
    // target activity; the field is then nulled as well.
    followView.setOnClickListener(null);
    followView = null;
    userView.setOnClickListener(null);
    userView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    meEditView.setOnClickListener(null);
    meEditView = null;
    meEnterView.setOnClickListener(null);
    meEnterView = null;
    shareContentView.setOnClickListener(null);
    shareContentView = null;

    // Cleared last, after every field and listener, so a null target marks the binding as fully
    // released.
    this.target = null;
  }
}
