package com.cyvoto.live.ui.main.live_poster;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.ui.main.live_poster.detail.LivePosterDetailActivity;
import com.cyvoto.stub.server.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A live notice from the stand-in opens in its detail screen and is reserved there. */
@RunWith(RobolectricTestRunner.class)
public class LiveNoticeTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void aLiveNoticeOpensAndIsReserved() throws Exception {
        TestLoop.logIn("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePosterDetailActivity.class).putExtra("PARAM_ID", "61");
        LivePosterDetailActivity detail = Robolectric.buildActivity(LivePosterDetailActivity.class, intent).setup().get();
        TestLoop.untilShown(detail.getWindow().getDecorView(), "马上预约");
        detail.findViewById(R.id.poster_detail_tv_enterlive).performClick();
        TestLoop.until(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.poster_detail_tv_enterlive).getVisibility());
        TestLoop.untilShown(detail.getWindow().getDecorView(), "进入直播间");
    }
}
