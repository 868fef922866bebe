/*
 * Runs a two-page wizard in a ViewPager for creating or editing a course. Page 0,
 * CreateCourseFragment, collects the course details. Page 1, CreateCourseSettingFragment, chooses
 * the price. A CourseInfo extra switches the titles to edit mode. The fragments move between pages
 * through showPriceStep and showInfoStep, and getCourseInfo asks the details page to validate and
 * build the course. Back on page 1 returns to page 0, and activity results go to the details page.
 */
package com.cyvoto.live.ui.microcourse.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;
import com.cyvoto.live.model.course.CourseInfo;

import java.util.ArrayList;
import java.util.List;

public class CreateCourseActivity extends BaseActivity {

    @BindView(R.id.createcircle_vp)
    ViewPager mVp;

    CreateCourseSettingFragment settingFragment;
    CreateCourseFragment courseFragment;
    public static String EXTRA_COURSEINFO = "COURSEINFO";


    CourseInfo courseInfo;

    /**
     * Passes no COURSEINFO extra, so initData keeps the new-course title.
     */
    public static void start(Context context) {
        launch(context, CreateCourseActivity.class);
    }

    /**
     * The Serializable CourseInfo is read back in initData and switches every title to edit mode.
     */
    public static void startEdit(Context context,CourseInfo info) {
        Intent intent = new Intent(context,CreateCourseActivity.class);
        intent.putExtra(EXTRA_COURSEINFO,info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_create_circle);
    }

    @Override
    public void initData() {
        getTitleBar().setMainTitle("新建微课");
        courseInfo = (CourseInfo) getIntent().getSerializableExtra(EXTRA_COURSEINFO);
        if (courseInfo != null) {
            getTitleBar().setMainTitle("编辑微课");
        }
        final List<Fragment> pages = new ArrayList<>();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". After
        // recreation it shows those restored instances without calling getItem, so reusing them
        // keeps the fields pointing at the fragments actually displayed.
        Fragment restoredInfo = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mVp.getId() + ":0");
        Fragment restoredSetting = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mVp.getId() + ":1");
        courseFragment = restoredInfo instanceof CreateCourseFragment
                ? (CreateCourseFragment) restoredInfo : new CreateCourseFragment();
        settingFragment = restoredSetting instanceof CreateCourseSettingFragment
                ? (CreateCourseSettingFragment) restoredSetting : new CreateCourseSettingFragment();
        pages.add(courseFragment);
        pages.add(settingFragment);
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the details page and position 1 is the price page, following the
                // order in which pages were filled.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    public void showPriceStep() {
        getTitleBar().setMainTitle("选择微课价格");
        mVp.setCurrentItem(1);
    }

    public void showInfoStep() {
        // Restores the title chosen in initData: edit when a CourseInfo was passed, new otherwise.
        getTitleBar().setMainTitle(courseInfo != null ? "编辑微课" : "新建微课");
        mVp.setCurrentItem(0);
    }

    /**
     * Returns null only if courseFragment is unset; otherwise it returns whatever the details
     * page's validation builds.
     */
    public CourseInfo getCourseInfo() {
        if (courseFragment != null) {
            return courseFragment.validateAndBuildCourse();
        }
        return null;
    }

    @Override
    public void onLeftIconClickListener(View v) {
        // On the price page, back behaves like showInfoStep instead of closing the wizard.
        if (mVp.getCurrentItem() == 1) {
            getTitleBar().setMainTitle(courseInfo != null ? "编辑微课" : "新建微课");
            mVp.setCurrentItem(0);
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to the details page.
        courseFragment.onActivityResult(requestCode, resultCode, data);
    }
}
