/*
 * Shows purchased Q&A as two pages, each a QaMainPageFragment created with a different argument,
 * under a scrollable tab bar. initView rebuilds the page list, and the nested adapter reads pages
 * from that list and titles from the titles array at the same position.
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
import com.cyvoto.live.ui.qa.QaMainPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购买-问答
 */
public class PurchasedQaFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private String[] titles = {"我问", "我听"};
    private List<Fragment> fragments = new ArrayList<>();

    public static PurchasedQaFragment newInstance() {
        return new PurchasedQaFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchased_qa, container, false);
    }

    @Override
    public void initView() {
        // Clearing first keeps exactly two pages if initView runs again on this instance, instead
        // of appending a second pair.
        fragments.clear();
        fragments.add(QaMainPageFragment.newInstance(1));
        fragments.add(QaMainPageFragment.newInstance(2));
        mTablayout.addTab(mTablayout.newTab().setText(titles[0]));
        mTablayout.addTab(mTablayout.newTab().setText(titles[1]));
        // The pages are held by this fragment's child fragment manager, not the activity's.
        mViewpager.setAdapter(new QaPagerAdapter(getChildFragmentManager()));
        mTablayout.setupWithViewPager(mViewpager);
        mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // With two pages and a limit of 2, both pages stay created while swiping.
        mViewpager.setOffscreenPageLimit(2);
    }

    class QaPagerAdapter extends FragmentPagerAdapter {

        public QaPagerAdapter(FragmentManager fm) {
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
