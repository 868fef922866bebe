/*
 * Shows purchased courses as two swipeable pages, a MicroCorseFragment page and a CourseFragment
 * page, under a scrollable tab bar. initView fills the fragments list, attaches a nested pager
 * adapter that serves pages and titles by position from that list and the titles array, and ties
 * the tab bar to the pager.
 */
package com.cyvoto.live.ui.purchased;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.live.R;
import com.cyvoto.live.ui.course.CourseFragment;
import com.cyvoto.live.ui.microcourse.fragment.MicroCorseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购买-课程，包括微课和课程
 */
public class PurchasedCourseFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private String[] titles = {"微课", "课程"};
    private List<Fragment> fragments = new ArrayList<>();

    public static PurchasedCourseFragment newInstance() {
        return new PurchasedCourseFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Reuses the purchased Q&A layout, which supplies the tablayout and viewpager ids that the
        // binding looks up.
        return inflater.inflate(R.layout.fragment_purchased_qa, container, false);
    }

    @Override
    public void initView() {
        fragments.add(MicroCorseFragment.newInstance(MicroCorseFragment.TYPE_PURCHASED, null));
        fragments.add(CourseFragment.newInstance(CourseFragment.TYPE_MIXED, null, null));
        mTablayout.addTab(mTablayout.newTab().setText(titles[0]));
        mTablayout.addTab(mTablayout.newTab().setText(titles[1]));
        // The child fragment manager keeps the pages scoped to this fragment instead of the
        // activity.
        mViewpager.setAdapter(new CoursePagerAdapter(getChildFragmentManager()));
        mTablayout.setupWithViewPager(mViewpager);
        mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // With a limit of 2 and only two pages, neither page is destroyed while the user swipes.
        mViewpager.setOffscreenPageLimit(2);
    }

    /**
     * Page order follows the fragments list, so position 1 yields the CourseFragment and the
     * second title; titles must be at least as long as fragments, or getPageTitle throws.
     */
    class CoursePagerAdapter extends FragmentPagerAdapter {

        public CoursePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
