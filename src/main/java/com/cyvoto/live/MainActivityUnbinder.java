/*
 * Binds MainActivity's view pager and tab layout fields to the views found by id, and unbind()
 * nulls them again; unbinding twice throws IllegalStateException.
 */
package com.cyvoto.live;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.CommonTabLayout;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;


    public MainActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType both looks up and type-checks, so a missing view or one of the
        // wrong class fails during construction.
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = finder.findRequiredViewAsType(source, R.id.index_tablayout, "field 'mTabLayout'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mViewPager = null;
        target.mTabLayout = null;

        this.target = null;
    }
}
