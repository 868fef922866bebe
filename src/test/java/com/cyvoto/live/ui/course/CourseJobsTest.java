/*
 * Drives the course screens under Robolectric against a server started by Answer.startServer, with
 * a seeded user logged in before each test. Each test calls a screen's static start method from a
 * plain host activity. open() then takes the intent that call recorded, builds the real activity
 * from it and keeps its controller, so closeScreens can shut it down and clear the user and shared
 * statics. Server answers arrive asynchronously, so the tests wait by polling view state with
 * TestLoop.until. count, visible and qrCode only read views and image files.
 */
package com.cyvoto.live.ui.course;

import static com.cyvoto.live.Screens.findText;
import static com.cyvoto.live.Screens.laidOut;
import static com.cyvoto.live.Screens.tap;
import static com.cyvoto.live.Screens.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.image_support.download.FileDownloader;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.circle.OrderApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.Screens;
import com.cyvoto.live.ui.common.CourseShareActivity;
import com.cyvoto.live.ui.course.detail.CourseDetailActivity;
import com.cyvoto.live.ui.course.detail.PosterView;
import com.cyvoto.live.ui.player.PlayerIntegrationActivity;
import com.cyvoto.live.wxapi.PayResultEvent;
import com.cyvoto.stub.server.StubServers;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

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
    /**
     * Controllers of every screen open() built; closeScreens hands them to Screens.close so none
     * outlives its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens left open would stay subscribed to the one EventBus and answer the next test's events. */
    @After
    public void closeScreens() {
        Screens.close(opened);
        // Clears the logged-in user so the login in the next setUp is the only session.
        CurrentUserManager.getInstance().setCurrentUser(null);
        Screens.releaseStatics();
    }

    @Before
    public void setUp() throws Exception {
        // Statics are released before each test as well as after it, so state left by another test
        // class does not leak in.
        Screens.releaseStatics();
        app = RuntimeEnvironment.getApplication();
        // A bare activity used only as the context the screens' start methods launch from; the
        // intents they start are read back from the application's shadow.
        host = Robolectric.setupActivity(Activity.class);
        Answer.startServer();
        CurrentUserManager.getInstance().setCurrentUser(Answer.login("13800000002", "123456"));
    }

    /**
     * Takes the next intent started from the application, checks it targets cls and builds that
     * activity with it through setup(). It throws on a null intent if no screen was started, so it
     * must follow the matching start call.
     */
    private <T extends Activity> T open(Class<T> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Counts, depth first, the TextViews under root whose text equals the string exactly. A list
     * showing a title twice gives 2, and a leaf view gives 0 or 1.
     */
    public static int count(View root, String text) {
        int n = root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) n += count(((ViewGroup) root).getChildAt(i), text);
        }
        return n;
    }

    /** Shown on screen: the view and each container it sits in are visible. */
    private static boolean visible(Activity a, int id) {
        // isShown is false when the view or any ancestor is not VISIBLE, so a button inside a
        // hidden layout counts as not shown.
        return a.findViewById(id).isShown();
    }

    /** The text of the QR code in a poster image file. */
    private static String qrCode(File poster) throws Exception {
        // Reads the file's ARGB pixels row by row with a scan width equal to the image width,
        // converts them to luminance, binarizes and decodes. decode throws when no QR code is
        // found, which fails the test.
        BufferedImage image = ImageIO.read(poster);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    @Test
    public void listsByKindTagAndDoctor() throws Exception {
        QualityCourseActivity.start(host, CourseFragment.CourseType.CLASSIC, "精品课程");
        QualityCourseActivity classic = open(QualityCourseActivity.class);
        // The classic list must show its own course and a tag label.
        waitShows(classic, "心电图入门");
        assertTrue(findText(laidOut(classic), "儿科") != null);

        QualityCourseActivity.start(host, CourseFragment.CourseType.MICRO, "微课");
        QualityCourseActivity micro = open(QualityCourseActivity.class);
        waitShows(micro, "高血压微课");
        // The micro list must not contain the classic course, so each screen keeps to its own
        // kind.
        assertEquals(0, count(laidOut(micro), "心电图入门"));
        // the first screen still makes its own kind of page after the second opened
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) classic.findViewById(R.id.viewpager)).getAdapter();
        assertTrue(pages.getItem(1) instanceof CourseFragment);

        // Lists the courses of one tag, given by its id.
        CourseListActivity.start(host, "1");
        waitShows(open(CourseListActivity.class), "儿科用药精讲");
    }

    @Test
    public void freeCourseJoinedAndEvaluated() throws Exception {
        CourseDetailActivity.start(host, "41", "心电图入门", true);
        CourseDetailActivity detail = open(CourseDetailActivity.class);
        // A free course shows the join layout and no purchase button, and neither the study button
        // nor the enter label.
        TestLoop.until(() -> visible(detail, R.id.activity_course_detail_jion_layout) && !visible(detail, R.id.activity_course_detail_purchase));
        assertFalse(visible(detail, R.id.activity_course_detail_study) || visible(detail, R.id.activity_course_tv_enter));
        tap(detail.findViewById(R.id.activity_course_detail_jion));
        TestLoop.until(() -> visible(detail, R.id.activity_course_tv_enter));
        // After joining, the join button is gone and only the enter label shows, together with the
        // success toast.
        assertFalse(visible(detail, R.id.activity_course_detail_jion) || visible(detail, R.id.activity_course_detail_study));
        assertEquals("加入课程成功", ShadowToast.getTextOfLatestToast());
        // the pages' reload after joining has come in before the user comments (a later-answered reload would hide the comment)
        TestLoop.untilAnswered();

        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(2);
        ((EditText) detail.findViewById(R.id.activity_course_detail_edt)).setText("讲得很清楚");
        // Page 2 is the evaluation page that holds the input and send button; the new comment and
        // a total of one evaluation must both show.
        tap(detail.findViewById(R.id.activity_course_detail_send));
        waitShows(detail, "讲得很清楚");
        waitShows(detail, "全部评价（1）");
    }

    @Test
    public void paidCourseStaysLockedUntilTheTestPays() throws Exception {
        CourseDetailActivity.start(host, "44");
        CourseDetailActivity detail = open(CourseDetailActivity.class);
        // Course 44 is paid: the sale price and the original price show, with the study button
        // instead of join or enter.
        waitShows(detail, "¥19.9");
        assertTrue(visible(detail, R.id.activity_course_detail_originnal_price) && visible(detail, R.id.activity_course_detail_study));
        assertEquals("¥29.9", ((TextView) detail.findViewById(R.id.activity_course_detail_originnal_price)).getText().toString());
        assertFalse(visible(detail, R.id.activity_course_detail_jion) || visible(detail, R.id.activity_course_tv_enter));
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitShows(detail, "剂量计算");
        // Tapping a locked lesson's row (the text's parent view) opens a dialog asking the user to
        // buy, instead of playing.
        tap((View) findText(laidOut(detail), "剂量计算").getParent());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "观看更多请购买"));
        ShadowDialog.getLatestDialog().dismiss();

        // The order is created through OrderApi directly rather than from the screen, so the test
        // holds its prepay id; code "0" is a successful answer.
        Answer<PayInfo> order = new Answer<PayInfo>() {};
        new OrderApi().createOrder("44", "COURSE", order);
        assertEquals("0", order.await().code);
        // A cancel result (-2) must leave the purchase button shown; advancing the clock lets any
        // delayed reload run first.
        EventBus.getDefault().post(new PayResultEvent(-2, "cancelled"));
        TestLoop.advance(1000);
        assertTrue(visible(detail, R.id.activity_course_detail_purchase));

        // The prepay id starts with "stub-", and the rest is the key markPaid takes. It is marked
        // paid before the success event (0) is posted, so the screen's reload already sees the
        // course as bought.
        StubServers.markPaid(order.data.getPrepayId().substring("stub-".length()));
        EventBus.getDefault().post(new PayResultEvent(0, "BuyLivePosterActivity"));
        TestLoop.until(() -> visible(detail, R.id.activity_course_tv_enter) && !visible(detail, R.id.activity_course_detail_purchase));
        // the reloaded catalogue unlocks the bought lessons, and one opens in the player
        TestLoop.until(() -> ((View) findText(laidOut(detail), "剂量计算").getParent()).findViewById(R.id.item_course_catalogue_sub_section_state).getVisibility() == View.GONE);
        // With the lock gone, the same tap shows no dialog and starts the player.
        tap((View) findText(laidOut(detail), "剂量计算").getParent());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(PlayerIntegrationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSheetSavesEachPosterAndTheFriendsPageSharesOne() throws Exception {
        CourseDetailActivity.start(host, "44");
        CourseDetailActivity detail = open(CourseDetailActivity.class);
        // Waits for the share banner, which must report three invites needed and none made yet.
        TestLoop.until(() -> visible(detail, R.id.course_share_ly_content)
                && "邀请 3 人即可免费学习，已邀请 0 人".equals(((TextView) detail.findViewById(R.id.course_share_tv_count)).getText().toString()));
        // Calls the title bar's right-icon handler directly to open the share sheet.
        detail.onRightIconClickListener(null);
        TestLoop.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_course_share_poster) != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet.findViewById(R.id.dialog_course_share_poster));
        RecyclerView posters = sheet.findViewById(R.id.poster_recyclerview);
        // Course 44 is expected to offer two posters.
        TestLoop.until(() -> posters.getAdapter() != null && posters.getAdapter().getItemCount() == 2);

        // 保存海报 copies each poster to the gallery: a picture of its own, with the course's share link as a QR code
        Answer<ShareInfo> share = new Answer<ShareInfo>() {};
        // Fetches the share code separately, so the QR text each saved poster must carry is known.
        new LiveApi().getShareCode("44", "COURSE_SHARE", share);
        File gallery = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        gallery.mkdirs();
        List<byte[]> saved = new ArrayList<>();
        // For poster n it waits until the download keyed "44_n" finishes, then saves. The gallery
        // folder must then hold exactly one file that decodes to the share code. Deleting the file
        // lets the next round again expect exactly one.
        for (int n = 1; n <= 2; n++) {
            String key = "44_" + n;
            TestLoop.until(() -> FileDownloader.getInstance(PosterView.POSTER_DIR).getStatus(key) == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH);
            tap(sheet.findViewById(R.id.btn_poster_share_save));
            File[] files = gallery.listFiles();
            assertEquals(1, files.length);
            assertEquals(share.await().data.getQrcode(), qrCode(files[0]));
            saved.add(Files.readAllBytes(files[0].toPath()));
            assertTrue(files[0].delete());
            if (n == 1) {
                // The sheet is measured and laid out at 720x4000 so the RecyclerView has child
                // views. Child 1 is the second poster, selected before the second save.
                sheet.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                sheet.layout(0, 0, 720, 4000);
                tap(posters.getChildAt(1));
            }
        }
        // Different bytes show that each poster was saved as its own picture.
        assertFalse(Arrays.equals(saved.get(0), saved.get(1)));
        ShadowDialog.getLatestDialog().dismiss();

        tap(detail.findViewById(R.id.course_share_ly_content));
        // The banner opens the friends page, which must show the course title and a share count of
        // zero.
        CourseShareActivity friends = open(CourseShareActivity.class);
        assertNotNull(findText(laidOut(friends), "儿科用药精讲"));
        assertNotNull(findText(friends.getWindow().getDecorView(), "(已分享0人)"));
        // A tap made before the poster file is fully written throws; the loop retries until a tap
        // completes and the toast saying WeChat is not installed appears.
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
