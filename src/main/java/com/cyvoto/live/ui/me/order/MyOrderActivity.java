/*
 * Shows the user's orders in one tabbed pager with five categories. The tab list is built before
 * the adapter is created, and each tab's type string becomes a MyOrderFragment argument that
 * filters its order request. The tab strip takes its titles from the adapter's getPageTitle
 * through setupWithViewPager. Scrolling raises the pager's offscreen limit so that pages already
 * reached stay alive.
 */
package com.cyvoto.live.ui.me.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * des:订单
 */

public class MyOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Must be filled by initTabs before TabPagerAdapter is built, since the adapter reads this
     * same list for its count, titles and types.
     */
    private List<TabItem> tabs = new ArrayList<>();
    private String[] tabTitles = new String[]{"全部", "课程", "直播", "问答", "圈子"};

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyOrderActivity.class));
    }

    @Override
    protected void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_order);
    }

    @Override
    public void initView() {
        getTitleBar().setMainTitle("我的订单");
        initTabs();
        // The fragment manager keeps the created fragments, so getItem runs only for pages without
        // an existing fragment.
        mViewPager.setAdapter(new TabPagerAdapter(tabs, getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(this);
        setupTabLayout();
    }

    private void initTabs() {
        // The "全部" tab sends an empty type, passed on to the order request like the other tab
        // types.
        tabs.add(new TabItem("", "全部"));
        tabs.add(new TabItem("COURSE", "课程"));
        tabs.add(new TabItem("LIVE", "直播"));
        tabs.add(new TabItem("QUESTION", "问答"));
        tabs.add(new TabItem("GROUP", "圈子"));
    }

    private void setupTabLayout() {
        // Titles come from TabPagerAdapter.getPageTitle, so they follow the order in tabs.
        mTablayout.setupWithViewPager(mViewPager);
        mTablayout.setTabMode(0);
        // The first color is for unselected tabs and the second for the selected one.
        mTablayout.setTabTextColors(getResources().getColor(R.color.live_common_font_dark_black),
                getResources().getColor(R.color.live_common_font_green));
    }

    private void addTabTitles() {
        for (int i = 0; i < tabTitles.length; i++) {
            mTablayout.addTab(mTablayout.newTab().setText(tabTitles[i]));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Raises the offscreen limit to the scrolled page's index plus one and never lowers it.
        // For example, with a limit of 1, scrolling at position 1 gives 2 >= 1, so the limit
        // becomes 2. Earlier pages then stay alive instead of being destroyed and reloaded.
        if (position + 1 >= mViewPager.getOffscreenPageLimit()) {
            mViewPager.setOffscreenPageLimit(position + 1);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    static class TabPagerAdapter extends FragmentPagerAdapter {

        private List<TabItem> tabs;

        public TabPagerAdapter(List<TabItem> tabs, FragmentManager fm) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            Log.i("MyOrderActivity", " Pager Adapter : " + position);
            // Each new fragment gets its tab's type, which its presenter sends with every order
            // request.
            return MyOrderFragment.newInstance(tabs.get(position).type);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
    }

    private static class TabItem {
        String type;
        String title;

        public TabItem(String type, String title) {
            this.type = type;
            this.title = title;
        }
    }
}
