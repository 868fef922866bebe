/*
 * Maps its public fields onto ItemViewLoader's before addItems and publishes the built views as
 * items.
 */
package com.cyvoto.doctor.common.widget.viewloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * ItemViewLoader under the names DoctorIncomeActivity uses.
 */
public class ViewLoader extends ItemViewLoader {

    public int[] titleResIds;

    public boolean showArrow;

    public MyItemView[] items;

    /**
     * Set titleResIds and showArrow first: they are copied only at this call, and items stays null
     * until it runs.
     */
    public void createItems(Context context, ViewGroup container, int itemCount, View.OnClickListener onClickListener) {
        textResIds = titleResIds;
        showNext = showArrow;
        addItems(context, container, itemCount, onClickListener);
        items = itemViews;
    }
}
