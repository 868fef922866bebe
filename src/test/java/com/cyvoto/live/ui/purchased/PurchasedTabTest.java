package com.cyvoto.live.ui.purchased;

import static com.cyvoto.live.ui.circle.CircleJobsTest.findText;
import static com.cyvoto.live.ui.circle.CircleJobsTest.laidOut;
import static com.cyvoto.live.ui.course.CourseJobsTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cyvoto.live.MainActivity;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.course.CourseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 已购 tab lists a joined course under 我的课程, besides the recommended ones. */
@RunWith(RobolectricTestRunner.class)
public class PurchasedTabTest {
    @Test
    public void joinedCourseIsListedAsMine() throws Exception {
        Answer.startServer();
        CurrentUserManager.getInstance().setCurrentUser(Answer.login("13800000002", "123456"));
        Answer<CourseInfo> joined = new Answer<CourseInfo>() {};
        CourseApi.create2().joinCourse("41", joined);
        assertEquals("0", joined.await().code);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTabLayout.getChildAt(2).performClick();
        TestLoop.until(() -> courses(main) != null);
        ((ViewPager) courses(main).getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        TestLoop.until(() -> count(laidOut(main), "心电图入门") == 2);
        assertNotNull(findText(laidOut(main), "我的课程"));
    }

    private static Fragment courses(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PurchasedFragment && f.getView() != null) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof PurchasedCourseFragment && c.getView() != null) return c;
                }
            }
        }
        return null;
    }
}
