/*
 * Shows all circles in tabs, one per category. initView wires an adapter over the shared tabTitles
 * list into the pager and tab layout, then loadTitles fetches the categories, refills that same
 * list in place and notifies the adapter. It also stores the list with Hawk. Each tab page is a
 * MoreCircleFragment built from its category id.
 */
package com.cyvoto.live.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.model.hospital.TitleInfos;
import com.cyvoto.live.ui.circle.more.MoreCircleFragment;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class QualityCircleActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tablayout) TabLayout mTablayout;
    @BindView(R.id.viewpager) ViewPager mViewPager;

    private TitlePagerAdapter pagerAdapter;

    /**
     * The adapter holds this same instance, so it must be refilled in place rather than replaced.
     */
    private List<TitleInfos> tabTitles = new ArrayList<>();

    private CircleApi circleApi = new CircleApi();

    public static void start(Context context) {
        Intent i = new Intent(context, QualityCircleActivity.class);
        context.startActivity(i);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_quality_course);
    }

    @Override public void initView() {
        getTitleBar().setMainTitle("所有圈子");
        setupViewPager();
        setupTabLayout();
        loadTitles();
    }

    private void setupTabLayout() {
        mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTablayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager() {
        pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    private void loadTitles() {
        // Success refills the tabs and caches them. Failure does nothing, so the tabs stay empty
        // or keep their previous contents.
        circleApi.getCircleCategories(1, new ResponseCallback<TitleInfos>() {
            @Override
            public void onSuccess(TitleInfos response, String cMessage,
                          String scMessage) {
                if (!isFinishing()) {
                    tabTitles.clear();
                    tabTitles.addAll(response.getList());
                    pagerAdapter.notifyDataSetChanged();
                    cacheTitles(tabTitles);
                }
            }

            @Override public void onFailure(String rCode, String bizCode, String message) {
            }
        });
    }

    private static final String TAG_CACHE_KEY = "circle_tag_cache";

    private void cacheTitles(List<TitleInfos> titles) {
        Hawk.put(TAG_CACHE_KEY, titles);
    }

    private List<TitleInfos> loadCachedTitles() {
        // The cast assumes the value was stored by cacheTitles under the same key.
        return (ArrayList<TitleInfos>) Hawk.get(TAG_CACHE_KEY);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Grows the pager's retained-page window as the user moves right, so visited pages stay
        // alive. At position 3 the limit becomes 4; when position + 1 is below the current limit,
        // nothing changes, so the limit never shrinks here.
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

    /**
     * The cast requires the item view itself to be a TextView.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

    /**
     * Reads the shared list live, so getCount follows refills once notifyDataSetChanged is called.
     */
    static class TitlePagerAdapter extends FragmentPagerAdapter {

        List<TitleInfos> titles;

        public TitlePagerAdapter(FragmentManager fm, List<TitleInfos> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return MoreCircleFragment.newInstance(titles.get(position).getId());
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions or a null list get an empty title instead of throwing.
            return titles != null && position < titles.size() ? titles.get(position).getName() : "";
        }
    }
}
