/*
 * Measures a FlowLayout 100 px wide that holds three 40×20 children with 5 px right margins, lays
 * it out, and checks the height and each child's position.
 */
package com.cyvoto.doctor.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlowLayoutTest {

    /** Tags fill a row left to right and the one that does not fit starts the next row. */
    @Test
    public void wrapsToNextRowWhenWidthRunsOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowLayout flow = new FlowLayout(activity);
        for (int i = 0; i < 3; i++) {
            View tag = new View(activity);
            // Each child uses 40 + 5 = 45 px of row width.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(40, 20);
            lp.rightMargin = 5;
            flow.addView(tag, lp);
        }
        // Exact width of 100 and unspecified height, so the height comes from the rows alone.
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());

        // Two rows of 20 px make 40.
        assertEquals(40, flow.getMeasuredHeight());
        assertEquals(0, flow.getChildAt(0).getLeft());
        // The second child starts after 40 px plus the first child's 5 px margin.
        assertEquals(45, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(1).getTop());
        // After two children 90 px are used, and another 45 would reach 135 > 100, so the third
        // starts a new row at left 0, top 20.
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(20, flow.getChildAt(2).getTop());
    }
}
