/*
 * Shows the purchased section as three pages, a PurchasedCourseFragment, a PurchasedQaFragment and
 * a CircleFragment, in a pager linked to a tab bar whose tabs use a custom layout. initView builds
 * the page list, attaches the adapter and links the tabs to the pager before calling initTabs,
 * which needs the tabs that linking creates. A tab listener then enlarges the selected title and
 * shrinks the unselected one.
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
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.live.R;
import com.cyvoto.live.ui.circle.CircleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购买页面
 */
public class PurchasedFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private String[] titles = new String[]{"课程", "问答", "圈子"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds whichever holder was built last, by the loop in initTabs or by a listener callback;
     * right after initTabs, it wraps the last tab rather than the selected one.
     */
    TabViewHolder currentTab;

    public static PurchasedFragment newInstance() {
        return new PurchasedFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateView(container, R.layout.fragment_purchased);
    }

    @Override
    public void initView() {
        fragments.add(PurchasedCourseFragment.newInstance());
        fragments.add(PurchasedQaFragment.newInstance());
        fragments.add(CircleFragment.newInstance(0));
        mViewpager.setAdapter(new PurchasedPagerAdapter(getChildFragmentManager()));
        mTablayout.setupWithViewPager(mViewpager);
        mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // A limit of 3 with three pages keeps every page alive while switching.
        mViewpager.setOffscreenPageLimit(3);
        // Must come after setupWithViewPager: getTabAt(i) returns the tabs made from the adapter,
        // and before that it would return null.
        initTabs();
    }

    private void initTabs() {
        currentTab = null;
        // The loop runs over titles, so titles must not outnumber the tabs; each tab gets the
        // tab_item view with titles[i], and tabs other than the first keep tab_item's own text
        // size until a listener call changes it.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTablayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            currentTab = new TabViewHolder(tab.getCustomView());
            currentTab.tabName.setText(titles[i]);
            if (i == 0) {  //设置第一个tab为选中状态
                currentTab.tabName.setTextSize(20);
            }
        }
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Enlarges this tab's title to 20 sp and moves the pager to the item given by
                // tab.getPosition().
                currentTab = new TabViewHolder(tab.getCustomView());
                currentTab.tabName.setTextSize(20);
                mViewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Each call builds a fresh holder from the tab's custom view; a tab the user
                // leaves drops from 20 to 16 sp.
                currentTab = new TabViewHolder(tab.getCustomView());
                currentTab.tabName.setTextSize(16);
            }

            // Tapping the tab that is already selected changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    class PurchasedPagerAdapter extends FragmentPagerAdapter {

        public PurchasedPagerAdapter(FragmentManager fm) {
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


    /**
     * Wraps the title text inside a tab's custom view; if tab_item lacked tv_tab_name, tabName
     * would be null and setText would throw.
     */
    class TabViewHolder {
        TextView tabName;

        public TabViewHolder(View view) {
            tabName = (TextView) view.findViewById(R.id.tv_tab_name);
        }

    }
}
