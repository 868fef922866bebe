/*
 * Drives CustomBannerView with a three-item list and a 1000 ms interval. The main looper moves one
 * interval at a time while the test reads the inner ViewPager's current item. The image loader
 * tags each page's ImageView with its data item, so the test can find the page showing "b" and
 * click it; the click listener stores the position it receives.
 */
package com.cyvoto.doctor.common.widget;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cyvoto.doctor.common.widget.banner.listener.OnBannerClickListener;
import com.cyvoto.doctor.common.widget.banner.loader.ImageLoaderInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomBannerViewTest {
    /**
     * -1 means no click has arrived, which tells it apart from position 0.
     */
    private int clicked = -1;

    /** Pages turn every interval and wrap to the first; a tap reports the shown item's position. */
    @Test
    public void turnsPagesWrapsAndReportsClickedPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomBannerView banner = new CustomBannerView(activity);
        activity.setContentView(banner);
        banner.setImageLoader(new ImageLoaderInterface<ImageView>() {
            @Override
            public ImageView createImageView(Context context) {
                return new ImageView(context);
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The tag is the only record of which data item a page shows; the click loop
                // matches on it.
                imageView.setTag(path);
            }
        });
        banner.setInterval(1000);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                clicked = position;
            }
        });
        banner.setData(Arrays.asList("a", "b", "c"));
        // Expects the pager to be the banner's first child; any other view there fails the cast.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(0, pager.getCurrentItem());
        // Each idle moves the clock by one interval, so the item steps 0, 1, 2, wraps to 0 after
        // the last item, then goes on to 1.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());

        // Every child tagged "b" is clicked, not just the first, and clicked keeps the last
        // position reported.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("b".equals(pager.getChildAt(i).getTag())) {
                pager.getChildAt(i).performClick();
            }
        }
        // 1 is the index of "b" in the data list.
        assertEquals(1, clicked);
    }
}
