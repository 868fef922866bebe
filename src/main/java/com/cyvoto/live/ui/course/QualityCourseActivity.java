/*
 * Shows a scrollable tab for each course category of one course type, with a course list for that
 * category on each page. start passes the type's enum name and a title. initData sets the title,
 * builds the pager adapter over the shared tags list, links the tabs to the pager and then loads
 * the categories. Loaded tags replace the list and are cached as JSON per type in Hawk; on failure
 * the cached tags are used. MICRO pages use MicroCorseFragment, and the other types use a
 * category-mode CourseFragment.
 */
package com.cyvoto.live.ui.course;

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
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.model.BaseListResponse;
import com.cyvoto.live.model.course.CourseCatagaryTagInfo;
import com.cyvoto.live.ui.microcourse.fragment.MicroCorseFragment;
import com.orhanobut.hawk.Hawk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 优质课程 专欄 與 微課的 共用
 */
public class QualityCourseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;

    private CoursePagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<CourseCatagaryTagInfo> tags = new ArrayList<>();

    /**
     * courseType must be non-null because its name is taken here, and setupViewPager parses that
     * name back.
     */
    public static void start(Context context, CourseFragment.CourseType courseType, String title) {
        Intent i = new Intent(context, QualityCourseActivity.class);
        i.putExtra("course_type", courseType.name());
        i.putExtra("title", title);
        context.startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_quality_course);
    }

    private String getCourseType(){
       return getIntent().getStringExtra("course_type");
    }

    private String getTitleExtra() {
        return getIntent().getStringExtra("title");
    }


    @Override
    public void initData() {
        getTitleBar().setMainTitle(getTitleExtra());
        setupViewPager();
        // Tabs are linked after the adapter is set, so they take their titles from the adapter's
        // pages.
        setupTabs();
        loadTags();
    }


    private void setupTabs() {
        mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTablayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager() {
        // valueOf throws when the extra is missing or is not an enum name, so the activity must be
        // started through start.
        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), tags, CourseFragment.CourseType.valueOf(getCourseType()));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
    }


    private void loadTags() {
        new CourseApi().getCategoryList(getCourseType(), new ResponseCallback<BaseListResponse<CourseCatagaryTagInfo>>() {
            @Override
            public void onSuccess(BaseListResponse<CourseCatagaryTagInfo> response, String httpCode, String appCode) {
                if (!isFinishing()) {
                    // The adapter holds this same list, so refilling it and notifying updates the
                    // page count. On failure, the cached tags for this type are shown instead.
                    tags.clear();
                    // response.getList must be non-null, because addAll rejects null with a
                    // NullPointerException.
                    tags.addAll(response.getList());
                    pagerAdapter.notifyDataSetChanged();
                    cacheTags(getCourseType(), tags);
                }
            }

            @Override
            public void onFailure(String httpCode, String appCode, String message) {
                if (!isFinishing()) {
                    tags.clear();
                    // If there is no cache, the list ends up empty and the pager shows no pages.
                    tags.addAll(readCachedTags(getCourseType()));
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void cacheTags(String cateType, List<CourseCatagaryTagInfo> listInfo) {
        Gson gson = new Gson();
        // The key is the prefix plus the type name: for CLASSIC it is "course_tag_cacheCLASSIC".
        Hawk.put("course_tag_cache" + cateType, gson.toJson(listInfo));
    }

    private List<CourseCatagaryTagInfo> readCachedTags(String cacheCode) {
        Gson gson = new Gson();
        String json = Hawk.get("course_tag_cache" + cacheCode, "");
        ArrayList<CourseCatagaryTagInfo> newsBeanList =
                gson.fromJson(json, new TypeToken<ArrayList<CourseCatagaryTagInfo>>() {
                }.getType());
        // When the stored value does not parse to a list, an empty list is returned instead of
        // null.
        if (newsBeanList == null) {
            newsBeanList = new ArrayList<>();
        }
        return newsBeanList;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The offscreen limit only grows, to one more than the position being scrolled. At a limit
        // of 1, scrolling on page 2 raises it to 3, so pages that have been visited stay alive.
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

    static class CoursePagerAdapter extends FragmentPagerAdapter {


        List<CourseCatagaryTagInfo> tags;
        CourseFragment.CourseType courseType; // 课程类型

        public CoursePagerAdapter(FragmentManager fm, List<CourseCatagaryTagInfo> tags, CourseFragment.CourseType courseType) {
            super(fm);
            this.tags = tags;
            this.courseType = courseType;
        }

        @Override
        public Fragment getItem(int position) {

            CourseCatagaryTagInfo courseCatagaryTagInfo = tags.get(position);

            // Each page is built from the tag at its position, and the tag's id is the category
            // id.
            return courseType == CourseFragment.CourseType.MICRO?MicroCorseFragment.newInstance(MicroCorseFragment.TYPE_CATEGORY, courseCatagaryTagInfo.getId())
                    : CourseFragment.newInstance(CourseFragment.TYPE_CATEGORY, courseCatagaryTagInfo.getId(), courseType);
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An out-of-range position yields an empty title instead of throwing.
            return tags != null && position < tags.size()
                    ? tags.get(position).getName() : "";
        }
    }
    static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TagViewHolder(View itemView) {
            super(itemView);
            // The item view itself must be a TextView, or this cast throws.
            titleView = (TextView) itemView;
        }
    }


}
