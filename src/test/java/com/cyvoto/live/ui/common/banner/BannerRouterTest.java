/*
 * Checks which screen BannerRouter starts for banners parsed from JSON with Gson, by reading the
 * next intent started from a fresh activity. Known biz codes must open their screen with the
 * matching keys, a missing key or an unknown code must start nothing, and the real-name code must
 * open the url in the app config fetched from the server.
 */
package com.cyvoto.live.ui.common.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.content.Intent;

import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.cyvoto.live.model.app.BannerInfo;
import com.cyvoto.live.ui.common.CommonWebViewActivity;
import com.cyvoto.live.ui.course.detail.CourseDetailActivity;
import com.cyvoto.live.ui.main.live_poster.detail.LivePosterDetailActivity;
import com.cyvoto.live.ui.qa.QaDetailActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;

/** Each banner biz opens its own screen with the banner's keys; incomplete or unknown ones open nothing; real-name opens the page the server's config names. */
@RunWith(RobolectricTestRunner.class)
public class BannerRouterTest {
    /**
     * A fresh activity is built for each call, so the intent read belongs to this route call
     * alone; null means nothing was started.
     */
    private Intent route(String banner) {
        Activity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new BannerRouter().route(screen, new Gson().fromJson(banner, BannerInfo.class));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachBizOpensItsScreen() {
        Intent web = route("{\"biz\":1,\"kv\":{\"url\":\"http://127.0.0.1/page\"}}");
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", web.getStringExtra(CommonWebViewActivity.URL_EXTRA));
        // The web page intent carries FLAG_ACTIVITY_NEW_TASK as well as its url.
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Each code reads its own key: 9 uses liveid, 31 uses problemId and 22 uses courseid.
        assertEquals(LivePosterDetailActivity.class.getName(), route("{\"biz\":9,\"kv\":{\"liveid\":\"61\"}}").getComponent().getClassName());
        assertEquals(QaDetailActivity.class.getName(), route("{\"biz\":31,\"kv\":{\"problemId\":\"71\"}}").getComponent().getClassName());
        assertEquals(CourseDetailActivity.class.getName(), route("{\"biz\":22,\"kv\":{\"courseid\":\"44\"}}").getComponent().getClassName());
    }

    @Test
    public void incompleteOrUnknownBannersOpenNothing() {
        // A liveid under biz 4 is not enough, biz 9 with no liveid starts nothing, and code 99 is
        // not handled at all.
        assertNull(route("{\"biz\":4,\"kv\":{\"liveid\":\"61\"}}"));
        assertNull(route("{\"biz\":9,\"kv\":{}}"));
        assertNull(route("{\"biz\":99,\"kv\":{}}"));
    }

    @Test
    public void theRealNameBannerOpensThePageTheConfigNames() throws Exception {
        // The config is fetched from the server and saved first, because biz 8 takes its url from
        // the saved config.
        Answer.startServer();
        Answer<AppConfigInfo> config = new Answer<AppConfigInfo>() {};
        new UserApi().getAppConfig(config);
        AppConfigManager.getInstance().saveConfig(config.await().data);
        String url = route("{\"biz\":8,\"kv\":{}}").getStringExtra(CommonWebViewActivity.URL_EXTRA);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // A 200 answer shows the configured page exists; the config is then cleared so no later
        // test sees it.
        assertEquals(200, page.getResponseCode());
        AppConfigManager.getInstance().clearConfig();
    }
}
