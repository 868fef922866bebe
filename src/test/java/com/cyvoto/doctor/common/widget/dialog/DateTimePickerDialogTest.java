/*
 * Opens DateTimePickerDialog with a start time read from a Calendar, confirms it with the positive
 * button, and checks the array the listener receives. Nothing is changed in the dialog, so the
 * result must echo the start time except for the month.
 */
package com.cyvoto.doctor.common.widget.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateTimePickerDialogTest {
    /**
     * Set by the listener; stays null if no selection arrives.
     */
    private int[] result;

    /** The start time is set from a Calendar (months from 0); the picked time comes back with months from 1. */
    @Test
    public void calendarMonthGoesInAndCalendarMonthPlusOneComesOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateTimePickerDialog picker = new DateTimePickerDialog(activity);
        Calendar c = Calendar.getInstance();
        // Calendar.MARCH is 2 because Calendar months count from 0.
        c.set(2026, Calendar.MARCH, 5, 9, 7);
        // Month 2 is passed straight from the Calendar.
        picker.setDateTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        picker.setOnDateTimeSelectedListener(new DateTimePickerDialog.OnDateTimeSelectedListener() {
            @Override
            public void onSelected(int[] selected) {
                result = selected;
            }
        });
        AlertDialog dialog = picker.show(new View(activity));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so a posted listener call has arrived before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // The month comes back as 3: March counted from 1.
        assertArrayEquals(new int[]{2026, 3, 5, 9, 7}, result);
    }
}
