/*
 * Logs in as the doctor account, opens MyCardActivity and waits for the title and hospital lines.
 * It then decodes the QR image with ZXing and checks the text against the share link, and checks
 * that the share fragment opened from the title bar carries the same link. close() destroys the
 * activity and logs out.
 */
package com.cyvoto.live.ui.me;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.session.ApiEndpoints;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.Screens;
import com.cyvoto.stub.server.StubServers;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 我的名片: the doctor's name and hospital, a QR code that reads back as the doctor's share link, and that link shared. */
@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {
    /**
     * Assigned inside the test and destroyed in close().
     */
    private ActivityController<MyCardActivity> card;

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @After
    public void close() {
        card.pause().stop().destroy();
        CurrentUserManager.getInstance().logout();
    }

    @Test
    public void qrCodeReadsBackAsTheSharedLink() throws Exception {
        // Resetting the servers gives the doctor account its seeded profile, which the expected
        // title and hospital texts depend on.
        StubServers.reset();
        TestLoop.logIn("13800000001", "123456");
        card = Robolectric.buildActivity(MyCardActivity.class).setup();
        MyCardActivity activity = card.get();
        TestLoop.untilShown(activity.findViewById(R.id.mycard_tv_title), "王医生 主任医师");
        TestLoop.untilShown(activity.findViewById(R.id.mycard_tv_hosp), "人民医院 心内科");

        // The image view is expected to hold a BitmapDrawable. The casts read its bitmap directly.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.mycard_img_qr)).getDrawable()).getBitmap();
        // Every pixel is copied, row by row, with a stride equal to the width, into one ARGB array
        // that ZXing can read.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes it. If
        // no code is found the decode throws, which fails the test with an error.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        // The link is WEB_URL plus the home path for user 1, with user 1 also given as
        // shareUserId.
        assertEquals(ApiEndpoints.WEB_URL + "/userHome/1?shareUserId=1", link);

        Screens.tap(activity.getTitleBar().getRightBtn());
        Fragment share = activity.getSupportFragmentManager().findFragmentByTag("CourseShareFragment");
        // The share fragment is found by its tag, and its "share_info" argument must hold the same
        // link the QR code encodes.
        assertEquals(link, ((ShareInfo) share.getArguments().getSerializable("share_info")).getLinkUrl());
        // The foreground and background layouts must end up the same height.
        assertEquals(activity.findViewById(R.id.mycard_ly_fg).getHeight(), activity.findViewById(R.id.mycard_ly_bg).getHeight());
    }
}
