/*
 * Binds CreateCourseSettingFragment's recycler view and its up and commit buttons through
 * ButterKnife, and undoes that in unbind. Both buttons get debounced listeners that call the
 * target's shared onViewClicked(View), and their views are also held here so unbind can remove
 * those listeners after nulling the target's fields. A second unbind throws because target is then
 * null.
 */
package com.cyvoto.live.ui.microcourse.create;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class CreateCourseSettingFragmentUnbinder<T extends CreateCourseSettingFragment> implements Unbinder {
   protected T target;

   private View upView;

   private View commitView;

   public CreateCourseSettingFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Only the field is set; no adapter or layout manager is attached here, so the fragment
      // configures the list after binding.
      target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.create_course_setting_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
      View view;
      view = finder.findRequiredView(source, R.id.create_course_setting_tv_up, "field 'mTvUp' and method 'onViewClicked'");
      target.mTvUp = finder.castView(view, R.id.create_course_setting_tv_up, "field 'mTvUp'", TextView.class);
      upView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
      view = finder.findRequiredView(source, R.id.create_course_setting_tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
      target.mTvCommit = finder.castView(view, R.id.create_course_setting_tv_commit, "field 'mTvCommit'", TextView.class);
      commitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
   }

   @Override
   public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerview = null;
      target.mTvUp = null;
      target.mTvCommit = null;

      upView.setOnClickListener(null);
      upView = null;
      commitView.setOnClickListener(null);
      commitView = null;

      // Nulling target last releases the fragment and makes any repeated unbind hit the check
      // above.
      this.target = null;
   }
}
