/*
 * Checks MainActivity's 已购 tab. The user joins a course and a circle through the APIs; then the
 * tab's course, micro-course, Q&A and circle pages must each list what was joined. Fragments are
 * found by class among attached ones that have views. Each wait goes through TestLoop.until, with
 * helpers that advance the loop and lay the screen out before reading texts. A course joined from
 * its detail screen must then head the course list. If MainActivity's destroy throws, tearDown
 * unregisters the fragments left on the default EventBus.
 */
package com.cyvoto.live.ui.purchased;

import static com.cyvoto.live.Screens.findText;
import static com.cyvoto.live.Screens.laidOut;
import static com.cyvoto.live.Screens.tap;
import static com.cyvoto.live.ui.course.CourseJobsTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cyvoto.live.MainActivity;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.ui.circle.CircleFragment;
import com.cyvoto.live.Screens;
import com.cyvoto.live.ui.course.CourseFragment;
import com.cyvoto.live.ui.course.detail.CourseDetailActivity;
import com.cyvoto.live.ui.microcourse.fragment.MicroCorseFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The 已购 tab: joined courses and micro-courses, the user's questions and joined circles, each beside the recommended ones. */
@RunWith(RobolectricTestRunner.class)
public class PurchasedTabTest {
    /**
     * Set only once the activity is built, so tearDown skips the destroy when a test fails
     * earlier.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        try {
            if (controller != null) controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            // MainPageFragment.loadComplete throws once its views are unbound (requested from lead): the
            // fragments after it are never destroyed, so they must leave the one EventBus here
            unsubscribe(controller.get().getSupportFragmentManager());
        }
        // Clearing the user and the statics keeps the next test from seeing this one's login or
        // screens.
        CurrentUserManager.getInstance().setCurrentUser(null);
        Screens.releaseStatics();
    }

    @Test
    public void purchasedTabListsWhatTheUserJoined() throws Exception {
        // Also released at the start, in case an earlier test class left them set.
        Screens.releaseStatics();
        Answer.startServer();
        CurrentUserManager.getInstance().setCurrentUser(Answer.login("13800000002", "123456"));
        Answer<CourseInfo> joined = new Answer<CourseInfo>() {};
        CourseApi.create2().joinCourse("43", joined);
        // Both joins are awaited and checked before MainActivity exists, so its first loads
        // already include them.
        assertEquals("0", joined.await().code);
        Answer<Object> member = new Answer<Object>() {};
        new CircleApi().joinCircle("11", member);
        assertEquals("0", member.await().code);

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Child 2 of the tab layout is the 已购 tab.
        tap(((ViewGroup) main.findViewById(R.id.index_tablayout)).getChildAt(2));
        TestLoop.until(() -> purchased(main) != null);
        Fragment purchased = purchased(main);
        TestLoop.until(() -> child(purchased, PurchasedCourseFragment.class) != null);
        Fragment courses = child(purchased, PurchasedCourseFragment.class);
        // The micro-course list must show the joined title exactly once, neither missing nor
        // repeated.
        TestLoop.until(() -> lists(main, child(courses, MicroCorseFragment.class), "儿科常见病", 1));
        ((ViewPager) courses.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the inner pager is the course list.
        TestLoop.until(() -> lists(main, child(courses, CourseFragment.class), "心电图入门", 1));
        assertNotNull(findText(child(courses, CourseFragment.class).getView(), "我的课程"));
        // a course joined on its detail screen moves to 我的课程 at once
        ActivityController<CourseDetailActivity> detail = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("id", "41")).setup();
        // The join button is tapped only once shown, after the detail has loaded.
        TestLoop.until(() -> detail.get().findViewById(R.id.activity_course_detail_jion).isShown());
        tap(detail.get().findViewById(R.id.activity_course_detail_jion));
        // Nothing is refreshed by hand: the course list must put the newly joined course first on
        // its own.
        TestLoop.until(() -> firstRow(main, child(courses, CourseFragment.class), R.id.course_stickRecyclerView, "心电图入门"));
        detail.pause().stop().destroy();

        ViewPager tabs = (ViewPager) purchased.getView().findViewById(R.id.viewpager);
        // Page 1 of the outer pager is the Q&A list, page 2 the circles.
        tabs.setCurrentItem(1);
        TestLoop.until(() -> lists(main, child(purchased, PurchasedQaFragment.class), "血压140/90需要吃药吗？", 1));
        tabs.setCurrentItem(2);
        TestLoop.until(() -> firstRow(main, child(purchased, CircleFragment.class), R.id.circle_sr, "心血管交流圈"));
    }

    /** True when the first row of the fragment's list shows the text: the "mine" section, above the recommended ones (newest first). */
    private static boolean firstRow(MainActivity main, Fragment f, int list, String text) {
        // Each poll advances 20 ms and lays out the activity, so new rows exist as child views
        // before they are read.
        TestLoop.advance(20);
        laidOut(main);
        // A fragment not created yet (null) gives false rather than throwing.
        ViewGroup rows = f == null ? null : (ViewGroup) f.getView().findViewById(list);
        return rows != null && rows.getChildCount() > 0 && findText(rows.getChildAt(0), text) != null;
    }

    /** True when the fragment's view, laid out, shows the text n times. */
    private static boolean lists(MainActivity main, Fragment f, String text, int n) {
        TestLoop.advance(20);
        laidOut(main);
        // Uses the CourseJobsTest count helper; exactly n matches are required, so a duplicated
        // row also fails.
        return f != null && count(f.getView(), text) == n;
    }

    /**
     * Walks the whole fragment tree depth first and unregisters only the fragments that are
     * registered, so no unregister call hits a fragment that never subscribed.
     */
    private static void unsubscribe(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (EventBus.getDefault().isRegistered(f)) EventBus.getDefault().unregister(f);
            unsubscribe(f.getChildFragmentManager());
        }
    }

    /**
     * Only a fragment with a view counts, so one that is added but not yet created is skipped.
     */
    private static Fragment purchased(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PurchasedFragment && f.getView() != null) return f;
        }
        return null;
    }

    /**
     * Returns the first child of the class that has a view, or null.
     */
    private static Fragment child(Fragment parent, Class<? extends Fragment> cls) {
        for (Fragment c : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(c) && c.getView() != null) return c;
        }
        return null;
    }
}
