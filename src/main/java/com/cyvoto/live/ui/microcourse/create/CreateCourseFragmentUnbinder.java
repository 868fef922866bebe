/*
 * Binds CreateCourseFragment's views to its fields with ButterKnife and undoes that again. The
 * constructor looks up each required view in source through the Finder and stores it on the
 * target. The five row layouts and the next button also get a DebouncingOnClickListener that
 * forwards every click to the target's single onViewClicked(View), so the fragment tells them
 * apart by view id. Those six clickable views are also kept in private fields so unbind can detach
 * their listeners after nulling the target's fields. unbind is meant to run once; a second call
 * finds target null and throws.
 */
package com.cyvoto.live.ui.microcourse.create;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

/**
 * Generic over T so a subclass of CreateCourseFragment can reuse these bindings; the target's view
 * fields and onViewClicked are assigned and called directly, so they must not be private.
 */
public class CreateCourseFragmentUnbinder<T extends CreateCourseFragment> implements Unbinder {
   /**
    * Set to null at the end of unbind, which is the marker the null check in unbind relies on.
    */
   protected T target;

   /**
    * Kept only so unbind can clear this view's click listener; the target's mLyName field holds
    * the same instance cast to LinearLayout.
    */
   private View lyNameView;

   private View lyTimeView;

   private View lyCategoryView;

   private View lyDescView;

   private View lyContentView;

   private View nextView;

   public CreateCourseFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws with the quoted field description if the id is absent or the
      // view has another type, so a layout lacking any of these ids fails at bind time.
      target.mTvName = finder.findRequiredViewAsType(source, R.id.ccfragment_tv_name, "field 'mTvName'", TextView.class);
      View view;
      // The view is fetched once and then cast, so one instance serves as both the field value and
      // the click source; the description names both the field and the method for error messages.
      view = finder.findRequiredView(source, R.id.ccfragment_ly_name, "field 'mLyName' and method 'onViewClicked'");
      target.mLyName = finder.castView(view, R.id.ccfragment_ly_name, "field 'mLyName'", LinearLayout.class);
      lyNameView = view;
      // The debouncing listener ignores clicks on any debounced view until a reset posted to the
      // main thread has run, so a quick double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
      target.mTvTime = finder.findRequiredViewAsType(source, R.id.ccfragment_tv_time, "field 'mTvTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.ccfragment_ly_time, "field 'mLyTime' and method 'onViewClicked'");
      target.mLyTime = finder.castView(view, R.id.ccfragment_ly_time, "field 'mLyTime'", LinearLayout.class);
      lyTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
      target.mTvCategory = finder.findRequiredViewAsType(source, R.id.ccfragment_tv_category, "field 'mTvCategory'", TextView.class);
      view = finder.findRequiredView(source, R.id.ccfragment_ly_category, "field 'mLyCategory' and method 'onViewClicked'");
      target.mLyCategory = finder.castView(view, R.id.ccfragment_ly_category, "field 'mLyCategory'", LinearLayout.class);
      lyCategoryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
      target.mTVdesc = finder.findRequiredViewAsType(source, R.id.ccfragment_t_vdesc, "field 'mTVdesc'", TextView.class);
      view = finder.findRequiredView(source, R.id.ccfragment_ly_desc, "field 'mLyDesc' and method 'onViewClicked'");
      target.mLyDesc = finder.castView(view, R.id.ccfragment_ly_desc, "field 'mLyDesc'", LinearLayout.class);
      lyDescView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
      // The content row and its text use ids prefixed create_circle, so the fragment's layout must
      // define those ids as well.
      target.mTvContent = finder.findRequiredViewAsType(source, R.id.create_circle_tv_content, "field 'mTvContent'", TextView.class);
      view = finder.findRequiredView(source, R.id.create_circle_ly_content, "field 'mLyContent' and method 'onViewClicked'");
      target.mLyContent = finder.castView(view, R.id.create_circle_ly_content, "field 'mLyContent'", LinearLayout.class);
      lyContentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
      // Unlike the rows, the next button has no paired text field; it is bound as a TextView and
      // routed to the same onViewClicked.
      view = finder.findRequiredView(source, R.id.create_course_tv_next, "field 'mTvNext' and method 'onViewClicked'");
      target.mTvNext = finder.castView(view, R.id.create_course_tv_next, "field 'mTvNext'", TextView.class);
      nextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
      // rootView gets no listener, so no private field tracks it and unbind only nulls it.
      target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A second unbind lands here because target was cleared on the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvName = null;
      target.mLyName = null;
      target.mTvTime = null;
      target.mLyTime = null;
      target.mTvCategory = null;
      target.mLyCategory = null;
      target.mTVdesc = null;
      target.mLyDesc = null;
      target.mTvContent = null;
      target.mLyContent = null;
      target.mTvNext = null;
      target.rootView = null;

      // Listeners are removed through the saved views, since the target's fields were just nulled;
      // removing them also drops the anonymous listeners, which hold the target.
      lyNameView.setOnClickListener(null);
      lyNameView = null;
      lyTimeView.setOnClickListener(null);
      lyTimeView = null;
      lyCategoryView.setOnClickListener(null);
      lyCategoryView = null;
      lyDescView.setOnClickListener(null);
      lyDescView = null;
      lyContentView.setOnClickListener(null);
      lyContentView = null;
      nextView.setOnClickListener(null);
      nextView = null;

      // Cleared last so a later unbind throws at the check above.
      this.target = null;
   }
}
