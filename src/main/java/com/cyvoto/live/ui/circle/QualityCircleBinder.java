/*
 * Binds the quality-circle activity's tab layout and view pager by id when constructed, and unbind
 * sets both activity fields back to null; a second unbind throws IllegalStateException.
 */
package com.cyvoto.live.ui.circle;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class QualityCircleBinder<T extends QualityCircleActivity> implements Unbinder {
    protected T target;

    public QualityCircleBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Both views are required, so a layout missing either id fails during construction.
        target.mTablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTablayout = null;
        target.mViewPager = null;
        this.target = null;
    }
}
