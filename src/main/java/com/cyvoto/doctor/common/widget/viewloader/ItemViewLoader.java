/*
 * Adds itemCount MyItemView rows to a container from resource arrays set on the public fields
 * beforehand, and keeps the rows in itemViews by position.
 */
package com.cyvoto.doctor.common.widget.viewloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ItemViewLoader {

    /**
     * item名字资源数组
     */
    public int[] textResIds;

    /**
     * item图标资源数组
     */
    public int[] imageResIds;

    /**
     * 是否显示向箭头 ">"
     */
    public boolean showNext;

    public MyItemView[] itemViews;

    public void addItems(Context context, ViewGroup container, int itemCount, View.OnClickListener onClickListener) {
        itemViews = new MyItemView[itemCount];
        for (int i = 0; i < itemCount; i++) {
            MyItemView itemView = new MyItemView(context);
            // A set array needs at least itemCount entries; a null array or a 0 id gives an empty
            // label.
            if (textResIds != null && textResIds[i] != 0) {
                itemView.setLeftText(context.getString(textResIds[i]));
            } else {
                itemView.setLeftText("");
            }
            if (imageResIds != null) {
                itemView.setLeftImage(imageResIds[i]);
            }
            if (showNext) {
                itemView.setNext(true);
            }
            container.addView(itemView);
            // The id equals the row index, so the shared listener can tell rows apart with
            // getId().
            itemView.setId(i);
            itemView.setOnClickListener(onClickListener);
            itemViews[i] = itemView;
        }
    }

}
