package com.cyvoto.live.ui.course;

import static com.cyvoto.live.Screens.findText;
import static com.cyvoto.live.Screens.laidOut;
import static com.cyvoto.live.Screens.tap;
import static com.cyvoto.live.Screens.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.OrderApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.Screens;
import com.cyvoto.live.ui.common.CourseShareActivity;
import com.cyvoto.live.ui.course.detail.CourseDetailActivity;
import com.cyvoto.live.wxapi.PayResultEvent;
import com.cyvoto.stub.server.StubServers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Courses on the stand-in: lists by kind and tag, joining, buying, evaluating, sharing, the catalogue's locks. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    private Application app;
    private Activity host;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens left open would stay subscribed to the one EventBus and answer the next test's events. */
    @After
    public void closeScreens() {
        Screens.close(opened);
        CurrentUserManager.getInstance().setCurrentUser(null);
        Screens.releaseStatics();
    }

    @Before
    public void setUp() throws Exception {
        Screens.releaseStatics();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.setupActivity(Activity.class);
        Answer.startServer();
        CurrentUserManager.getInstance().setCurrentUser(Answer.login("13800000002", "123456"));
    }

    private <T extends Activity> T open(Class<T> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        opened.add(controller);
        return controller.get();
    }

    public static int count(View root, String text) {
        int n = root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) n += count(((ViewGroup) root).getChildAt(i), text);
        }
        return n;
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsByKindTagAndDoctor() throws Exception {
        QualityCourseActivity.start(host, CourseFragment.CourseType.CLASSIC, "精品课程");
        QualityCourseActivity classic = open(QualityCourseActivity.class);
        waitShows(classic, "心电图入门");
        assertTrue(findText(laidOut(classic), "儿科") != null);

        QualityCourseActivity.start(host, CourseFragment.CourseType.MICRO, "微课");
        QualityCourseActivity micro = open(QualityCourseActivity.class);
        waitShows(micro, "高血压微课");
        assertEquals(0, count(laidOut(micro), "心电图入门"));

        CourseListActivity.start(host, "1");
        waitShows(open(CourseListActivity.class), "儿科用药精讲");
    }

    @Test
    public void freeCourseJoinedAndEvaluated() throws Exception {
        CourseDetailActivity.start(host, "41", "心电图入门", true);
        CourseDetailActivity detail = open(CourseDetailActivity.class);
        TestLoop.until(() -> visible(detail, R.id.activity_course_detail_jion_layout));
        tap(detail.findViewById(R.id.activity_course_detail_jion));
        TestLoop.until(() -> visible(detail, R.id.activity_course_tv_enter));
        assertEquals("加入课程成功", ShadowToast.getTextOfLatestToast());

        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(2);
        ((EditText) detail.findViewById(R.id.activity_course_detail_edt)).setText("讲得很清楚");
        tap(detail.findViewById(R.id.activity_course_detail_send));
        waitShows(detail, "讲得很清楚");
        waitShows(detail, "全部评价（1）");
    }

    @Test
    public void paidCourseStaysLockedUntilTheTestPays() throws Exception {
        CourseDetailActivity.start(host, "44");
        CourseDetailActivity detail = open(CourseDetailActivity.class);
        TestLoop.until(() -> visible(detail, R.id.activity_course_detail_purchase));
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitShows(detail, "剂量计算");
        tap((View) findText(laidOut(detail), "剂量计算").getParent());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "观看更多请购买"));

        Answer<PayInfo> order = new Answer<PayInfo>() {};
        new OrderApi().createOrder("44", "COURSE", order);
        assertEquals("0", order.await().code);
        EventBus.getDefault().post(new PayResultEvent(-2, "cancelled"));
        TestLoop.advance(1000);
        assertTrue(visible(detail, R.id.activity_course_detail_purchase));

        StubServers.markPaid(order.data.getPrepayId().substring("stub-".length()));
        EventBus.getDefault().post(new PayResultEvent(0, "BuyLivePosterActivity"));
        TestLoop.until(() -> visible(detail, R.id.activity_course_tv_enter));
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void shareSheetFetchesPostersAndTheFriendsPageSharesOne() throws Exception {
        CourseDetailActivity.start(host, "41");
        CourseDetailActivity detail = open(CourseDetailActivity.class);
        waitShows(detail, "心电图入门");
        detail.onRightIconClickListener(null);
        TestLoop.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_course_share_poster) != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet.findViewById(R.id.dialog_course_share_poster));
        TestLoop.until(() -> {
            android.support.v7.widget.RecyclerView posters = sheet.findViewById(R.id.poster_recyclerview);
            return posters.getAdapter() != null && posters.getAdapter().getItemCount() > 0;
        });
        ShadowDialog.getLatestDialog().dismiss();

        tap(detail.findViewById(R.id.course_share_ly_content));
        CourseShareActivity friends = open(CourseShareActivity.class);
        assertNotNull(findText(laidOut(friends), "心电图入门"));
        TestLoop.until(() -> {
            try {
                tap(friends.findViewById(R.id.course_share_tv_share_wx));
            } catch (RuntimeException stillWriting) {
                return false; // the poster file is read while its download still writes it
            }
            return "分享失败,请先安装微信".equals(ShadowToast.getTextOfLatestToast());
        });
    }
}
