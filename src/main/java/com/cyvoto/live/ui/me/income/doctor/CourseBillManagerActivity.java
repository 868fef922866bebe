/*
 * Shows a two-page income detail screen for one item whose id arrives as an intent extra. initView
 * reads that id and builds two ProfitDetailFragment pages that differ only in the list or record
 * key. It then hands the shared fragments list to a FragmentPagerAdapter. Tapping a tab label
 * switches pages, and both labels are recolored while the pager scrolls so the colors follow the
 * visible page.
 */
package com.cyvoto.live.ui.me.income.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;

import java.util.ArrayList;
import java.util.List;

public class CourseBillManagerActivity extends BaseActivity {

  /**
   * A fragment's position in this list is its page index: 0 is the list page and 1 is the record
   * page. The tab handlers and the color logic both depend on that order.
   */
  private List<Fragment> fragments = new ArrayList<>();

  private String refId;
  private static final String EXTRA_REFID = "REFID";
  @BindView(R.id.myans_vp)
  ViewPager mViewPager;

  @BindView(R.id.myans_tv_wait)
  TextView mTvWait;

  @BindView(R.id.myans_tv_ordy)
  TextView mTvOrdy;


  /**
   * initView reads refId only from the EXTRA_REFID extra, so launching the screen without this
   * method leaves refId null.
   */
  public static void start(Context context, String refId) {
    Intent intent = new Intent(context, CourseBillManagerActivity.class);
    intent.putExtra(EXTRA_REFID, refId);
    context.startActivity(intent);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.course_bill_manager);
  }

  @Override
  public void initView() {
    setTitle("收入详细");
    refId = getIntent().getStringExtra(EXTRA_REFID);
    fragments.add(ProfitDetailFragment.newInstance(ProfitActivity.MICRO_TYPE, ProfitActivity.LIST_TYPE_KEY,refId));
    fragments.add(ProfitDetailFragment.newInstance(ProfitActivity.MICRO_TYPE, ProfitActivity.RECORD_TYPE_KEY,refId));
    mViewPager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager()));
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == 0) {
          mTvWait.setTextColor(getResources().getColor(R.color.live_common_font_green));
          mTvOrdy.setTextColor(getResources().getColor(R.color.live_common_font_dark_black));
        } else {
          mTvOrdy.setTextColor(getResources().getColor(R.color.live_common_font_green));
          mTvWait.setTextColor(getResources().getColor(R.color.live_common_font_dark_black));
        }
      }

      @Override
      public void onPageSelected(int position) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }


  @OnClick({R.id.myans_tv_ordy, R.id.myans_tv_wait})
  public void onViewClicked(View view) {
    // myans_tv_wait maps to page 0 and myans_tv_ordy to page 1, matching the order in which
    // initView filled fragments.
    switch (view.getId()) {
      case R.id.myans_tv_ordy:
        mViewPager.setCurrentItem(1);
        break;
      case R.id.myans_tv_wait:
        mViewPager.setCurrentItem(0);
        break;
    }
  }

  private class CoursePagerAdapter extends FragmentPagerAdapter {
    public CoursePagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
      // Returns the instance already held in fragments; FragmentPagerAdapter calls getItem only
      // when it has no fragment for that position yet.
      return fragments.get(pos);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }
  }
}
