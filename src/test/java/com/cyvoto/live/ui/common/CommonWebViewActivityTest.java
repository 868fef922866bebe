/*
 * Serves a page with a bnlive curriculum link from StubServers and loads it into
 * CommonWebViewActivity. The test then checks that the page's WebViewClient takes over that link
 * and starts MicroCourseDetailActivity with the course id from the link's query.
 */
package com.cyvoto.live.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyvoto.live.R;
import com.cyvoto.live.ui.microcourse.deetail.MicroCourseDetailActivity;
import com.cyvoto.stub.server.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** A web page from the stand-in loads, and its bnlive://curriculum link opens the micro-course. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    /**
     * Started once for the class, because putFile needs the server running and returns the served
     * file's url.
     */
    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void aPageLoadsAndItsCurriculumLinkOpensTheCourse() throws Exception {
        String url = StubServers.putFile("page.html",
                "<a href=\"bnlive://curriculum?type=3&id=42\">高血压微课</a>".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra(CommonWebViewActivity.URL_EXTRA, url);
        ActivityController<CommonWebViewActivity> page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        WebView web = page.get().findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        String loaded = shadow.getLastLoadedUrl();
        // Checked as a prefix, since the activity may append to the url before loading it.
        assertTrue(loaded, loaded.startsWith(url));
        // Reading the url directly shows that the served page holds the link; the \A delimiter
        // makes next return the whole stream.
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("bnlive://curriculum?type=3&id=42"));
        }
        // Returning true means the client handled the link itself; the id=42 in the query becomes
        // the COURSE_ID extra checked below.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "bnlive://curriculum?type=3&id=42"));
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(MicroCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("COURSE_ID"));
        // The activity goes through pause, stop and destroy so it does not outlive the test.
        page.pause().stop().destroy();
    }
}
