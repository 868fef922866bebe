/*
 * Wraps a DatePicker and a 24-hour TimePicker in an AlertDialog; both pickers are built once in
 * the constructor. setDateTime seeds both pickers. show() lays them out in a fresh scrolling
 * column each time. The confirm button hands the picked values to the listener, if one is set.
 */
package com.cyvoto.doctor.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

/**
 * 日期加时间选择。setDateTime 的月份与 Calendar 一致从 0 开始；
 * 选中结果为 {年, 月(1-12), 日, 时, 分}。
 */
public class DateTimePickerDialog {

    public interface OnDateTimeSelectedListener {
        void onSelected(int[] result);
    }

    private final Context context;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private OnDateTimeSelectedListener listener;

    public DateTimePickerDialog(Context context) {
        this.context = context;
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
    }

    public void setDateTime(int year, int month, int day, int hour, int minute) {
        datePicker.updateDate(year, month, day);
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
    }

    public void setOnDateTimeSelectedListener(OnDateTimeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Adds one to DatePicker's zero-based month: picking March reads getMonth() as 2 and returns
     * {y, 3, d, h, m}.
     */
    private int[] getResult() {
        return new int[]{datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute()};
    }

    public AlertDialog show(View anchor) {
        // The pickers are reused across calls, and a View can have only one parent, so a second
        // show() first empties the previous column. Both pickers share that parent, so this
        // detaches the TimePicker too, and the addView calls below no longer throw.
        if (datePicker.getParent() instanceof ViewGroup) ((ViewGroup) datePicker.getParent()).removeAllViews();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(layout);
        return new AlertDialog.Builder(context)
                .setView(scroll)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, confirm just closes the dialog, as cancel does.
                        if (listener != null) {
                            listener.onSelected(getResult());
                        }
                    }
                })
                .show();
    }
}
