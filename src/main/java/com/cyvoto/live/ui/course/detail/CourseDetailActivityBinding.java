/*
 * Binds the course detail screen's views to fields of the target activity and sends their clicks,
 * plus one touch event, back to it. The constructor looks up each view by resource id through the
 * Finder and assigns the typed result to the activity. Every view that gets a listener is also
 * kept in a private field of this binding, so that unbind can detach the listener later. The
 * expected order is one construction followed by exactly one unbind; a second unbind throws.
 */
package com.cyvoto.live.ui.course.detail;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the activity for the binding's lifetime, and owns the listener references that point back
 * into that activity.
 */
public class CourseDetailActivityBinding<T extends CourseDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also lets unbind detect that it has already run.
   */
  protected T target;

  /**
   * These private view fields exist only so unbind can remove listeners. For the join and
   * circle-content views they are the only references, because the activity gets no field for
   * those views.
   */
  private View studyView;

  private View evaluationEdtView;

  private View sendView;

  private View followView;

  private View enterView;

  private View circleContentView;

  private View shareContentView;

  private View joinView;

  /**
   * Lookups run in layout-independent order, and the first missing or wrongly typed view aborts
   * construction. In that case the activity is left with only some of its fields set.
   */
  public CourseDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A single local is reused for each view that needs both a field and a listener. It is
    // reassigned before each such view is wired.
    View view;
    // In Butter Knife's Finder, a required lookup throws when the id is absent. The quoted
    // description names the field or method in that error message.
    target.rootView = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.mImage = finder.findRequiredViewAsType(source, R.id.activity_course_detail_icon, "field 'mImage'", SimpleDraweeView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mStudyLayout = finder.findRequiredViewAsType(source, R.id.activity_course_detail_layout, "field 'mStudyLayout'", RelativeLayout.class);
    // A plain lookup comes first because the same View is needed both for the typed field and for
    // registering the listener.
    view = finder.findRequiredView(source, R.id.activity_course_detail_study, "field 'mStudyTv' and method 'OnClick'");
    // castView checks the type against TextView and reports this field's name if the cast fails.
    target.mStudyTv = finder.castView(view, R.id.activity_course_detail_study, "field 'mStudyTv'", TextView.class);
    studyView = view;
    // Butter Knife's DebouncingOnClickListener drops a further click that arrives before the
    // previous one has been handled. This keeps rapid taps from calling OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    target.mPrice = finder.findRequiredViewAsType(source, R.id.activity_course_detail_price, "field 'mPrice'", TextView.class);
    target.mPriceDesc = finder.findRequiredViewAsType(source, R.id.activity_course_detail_price_desc, "field 'mPriceDesc'", TextView.class);
    target.mOrginalPrice = finder.findRequiredViewAsType(source, R.id.activity_course_detail_originnal_price, "field 'mOrginalPrice'", TextView.class);
    target.mOrginalPriceDesc = finder.findRequiredViewAsType(source, R.id.activity_course_detail_originnal_price_desc, "field 'mOrginalPriceDesc'", TextView.class);
    target.mOrginalPriceLy = finder.findRequiredView(source, R.id.activity_course_detail_originnal_price_ly, "field 'mOrginalPriceLy'");
    // The evaluation EditText is the only view here with two listeners: a click handler and a
    // touch handler.
    view = finder.findRequiredView(source, R.id.activity_course_detail_edt, "field 'mEvalutaionEdt', method 'OnClick', and method 'onViewTouch'");
    target.mEvalutaionEdt = finder.castView(view, R.id.activity_course_detail_edt, "field 'mEvalutaionEdt'", EditText.class);
    evaluationEdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // The target's return value is passed straight to the framework. Returning true consumes the
    // event, which can stop the view's own click handling from running.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onViewTouch(view, event);
      }
    });
    target.barLayout = finder.findRequiredViewAsType(source, R.id.main_appbar, "field 'barLayout'", AppBarLayout.class);
    view = finder.findRequiredView(source, R.id.activity_course_detail_send, "field 'mSendBtn' and method 'OnClick'");
    target.mSendBtn = finder.castView(view, R.id.activity_course_detail_send, "field 'mSendBtn'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    target.mInputLayout = finder.findRequiredView(source, R.id.activity_course_detail_input, "field 'mInputLayout'");
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.course_detail_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = finder.findRequiredViewAsType(source, R.id.course_detail_tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.course_detail_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvBuycount = finder.findRequiredViewAsType(source, R.id.course_detail_tv_buycount, "field 'mTvBuycount'", TextView.class);
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.itemfollow_sd, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.itemfollow_tv_name, "field 'mTvName'", TextView.class);
    target.mTvPro = finder.findRequiredViewAsType(source, R.id.itemfollow_tv_pro, "field 'mTvPro'", TextView.class);
    target.mTvUserDesc = finder.findRequiredViewAsType(source, R.id.itemfollow_tv_desc, "field 'mTvUserDesc'", TextView.class);
    target.mTvFollow = finder.findRequiredViewAsType(source, R.id.itemfollow_tv_follow, "field 'mTvFollow'", TextView.class);
    view = finder.findRequiredView(source, R.id.itemfollow_btn_follow, "field 'mBtnFollow' and method 'OnClick'");
    target.mBtnFollow = finder.castView(view, R.id.itemfollow_btn_follow, "field 'mBtnFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_course_tv_enter, "field 'mTvEnter' and method 'OnClick'");
    target.mTvEnter = finder.castView(view, R.id.activity_course_tv_enter, "field 'mTvEnter'", TextView.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // This view is bound for its click only; the activity holds no field for it.
    view = finder.findRequiredView(source, R.id.circleitem_content, "method 'OnClick'");
    circleContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    target.mTvShareCount = finder.findRequiredViewAsType(source, R.id.course_share_tv_count, "field 'mTvShareCount'", TextView.class);
    // Unlike the other clickable views, this one calls onViewClicked with no argument. The handler
    // therefore cannot tell which view was pressed.
    view = finder.findRequiredView(source, R.id.course_share_ly_content, "field 'mLyShareContent' and method 'onViewClicked'");
    target.mLyShareContent = finder.castView(view, R.id.course_share_ly_content, "field 'mLyShareContent'", LinearLayout.class);
    shareContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    // The join view is looked up only to attach OnClick, so this binding keeps the only reference
    // to it.
    view = finder.findRequiredView(source, R.id.activity_course_detail_jion, "method 'OnClick'");
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails instead of dereferencing views that were
    // dropped earlier.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Each field assigned in the constructor is nulled, so the activity holds no views after
    // unbinding.
    target.rootView = null;
    target.mImage = null;
    target.mViewPager = null;
    target.mStudyLayout = null;
    target.mStudyTv = null;
    target.mPrice = null;
    target.mPriceDesc = null;
    target.mOrginalPrice = null;
    target.mOrginalPriceDesc = null;
    target.mOrginalPriceLy = null;
    target.mEvalutaionEdt = null;
    target.barLayout = null;
    target.mSendBtn = null;
    target.mInputLayout = null;
    target.mTabLayout = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvTime = null;
    target.mTvBuycount = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvPro = null;
    target.mTvUserDesc = null;
    target.mTvFollow = null;
    target.mBtnFollow = null;
    target.mTvEnter = null;
    target.mTvShareCount = null;
    target.mLyShareContent = null;

    // The anonymous listeners capture the activity. Removing them stops a view that is still alive
    // from holding the activity.
    studyView.setOnClickListener(null);
    studyView = null;
    evaluationEdtView.setOnClickListener(null);
    // The EditText also carries a touch listener, so both listeners must be removed.
    evaluationEdtView.setOnTouchListener(null);
    evaluationEdtView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    followView.setOnClickListener(null);
    followView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    circleContentView.setOnClickListener(null);
    circleContentView = null;
    shareContentView.setOnClickListener(null);
    shareContentView = null;
    joinView.setOnClickListener(null);
    joinView = null;

    // Marks the binding as unbound for the check at the top of unbind.
    this.target = null;
  }
}
