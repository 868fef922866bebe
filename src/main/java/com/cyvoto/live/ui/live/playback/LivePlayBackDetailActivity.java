/*
 * Hosts an intro page and a catalogue page in a ViewPager switched by two tab labels. Both pages
 * are created from the topic id in the intent, and the intro starts with empty text. The activity
 * is registered on EventBus from onCreate to onDestroy. When the catalogue fragment posts a
 * TopicEvent, it sets the title, shows the first summary image and pushes the topic's remark into
 * the intro page. Tab taps restyle the labels and jump pages without animation.
 */
package com.cyvoto.live.ui.live.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.model.other.PhotoInfo;
import com.cyvoto.live.util.EventKeys;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePlayBackDetailActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.activity_live_playback_detail_icon)
    SimpleDraweeView mImage;

    /**
     * This list is shared with the adapter. instantiateItem swaps entries for the instances the
     * fragment manager actually shows, so index 0 reaches the visible intro fragment.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * 启动页面
     *
     * @param topicId 主体id
     */
    public static void start(Context context, String topicId) {
        // The topic id travels under "id", which getTopicId reads back.
        Intent intent = new Intent(context, LivePlayBackDetailActivity.class);
        intent.putExtra("id", topicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_live_playback_detail);
        // Registration here is paired with the unregister in onDestroy, so events reach the
        // activity only during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // The intro starts empty, and its real text arrives later through onTopicEvent.
        initPager("");
    }

    private String getTopicId() {
        return getIntent().getStringExtra("id");
    }

    private void initPager(String data) {
        addFragments(getTopicId(), data);
        DetailPagerAdapter adapter = new DetailPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
    }

    private void addFragments(String topicId, String data) {
        // The add order fixes the page indexes: 0 is intro and 1 is catalogue. onClick and
        // onTopicEvent rely on those indexes.
        fragments.add(LivePlayBackIntroFragment.newInstance(data));
        fragments.add(LivePlayBackCatalogueFragment.newInstance(topicId));
    }

    private void selectTab(TextView tab) {
        // Every child of the tab's parent is cast to TextView and reset before the tapped tab is
        // highlighted, so only one stays green.
        ViewGroup p = (ViewGroup) tab.getParent();
        for (int i = 0; i < p.getChildCount(); i++) {
            TextView child = (TextView) p.getChildAt(i);
            child.setTextColor(getResources().getColor(R.color.live_common_font_dark_black));
            ViewUtils.setRoundBackground(child, 20, "#ffffff");
        }
        tab.setTextColor(getResources().getColor(R.color.white));
        ViewUtils.setRoundBackground(tab, 20, "#32D092");
    }

    @OnClick({
            R.id.activity_live_playback_intro,
            R.id.activity_live_playback_catalogue})
    public void onClick(View v) {
        selectTab((TextView) v);
        if (v.getId() == R.id.activity_live_playback_intro) {
            // Passing false switches pages without a smooth scroll.
            mViewPager.setCurrentItem(0, false);
        } else if (v.getId() == R.id.activity_live_playback_catalogue) {
            mViewPager.setCurrentItem(1, false);
            EventKeys.logEvent("KEY_CIRCLE_LIVEPLAY_CATALOG");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicEvent(TopicEvent event) {
        getTitleBar().setMainTitle(event.topic.getTitle());
        // Only the first summary image is used. A null or empty list leaves the current image in
        // place.
        if (event.topic.getImageSummary() != null && event.topic.getImageSummary().size() >= 1) {
            mImage.setImageURI(((PhotoInfo) event.topic.getImageSummary().get(0)).getUrl());
        }
        ((LivePlayBackIntroFragment) fragments.get(0)).setIntro(event.topic.getRemark());
    }

    static class DetailPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public DetailPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragments = list;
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
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager hands back the restored fragment instead of getItem's.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Replacing the entry keeps getItem and onTopicEvent in step with the fragment that is
            // really displayed.
            fragments.set(position, fragment);
            return fragment;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no TopicEvent reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
