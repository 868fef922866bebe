/*
 * Inflates common_recyclerview_refresh, finds the CustomRefreshLayout, and checks that a
 * PtrRefreshHandler written against PtrFrameLayout receives the layout itself on each refresh. A
 * refresh begun by startRefresh stays on until refreshComplete. A second startRefresh after that
 * reaches the handler again, bringing the count to two.
 */
package com.cyvoto.doctor.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomRefreshLayoutTest {
    /**
     * Counts onRefreshBegin calls across both starts.
     */
    private int refreshes;
    /**
     * The frame passed to the handler; it is compared by identity with the layout.
     */
    private PtrFrameLayout refreshed;

    /** A screen's handler (written against the app's PtrFrameLayout) gets each refresh; refreshComplete ends it. */
    @Test
    public void startRefreshReachesScreenHandlerUntilComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.common_recyclerview_refresh);
        // The cast requires the refresh_layout view to be a CustomRefreshLayout, or it throws
        // ClassCastException.
        CustomRefreshLayout layout = (CustomRefreshLayout) activity.findViewById(R.id.refresh_layout);
        layout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshes++;
                refreshed = frame;
            }
        });
        // Runs pending main-thread work from setup before the first refresh.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        layout.startRefresh();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1, refreshes);
        // assertSame, so the handler must get this very layout object.
        assertSame(layout, refreshed);
        assertTrue(layout.isRefreshing());

        layout.refreshComplete();
        // Two idles of 1000 ms each give the layout time to leave the refreshing state after
        // refreshComplete.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(layout.isRefreshing());
        layout.startRefresh();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // This second count shows the layout accepts a new start once the first refresh is
        // complete.
        assertEquals(2, refreshes);
    }
}
