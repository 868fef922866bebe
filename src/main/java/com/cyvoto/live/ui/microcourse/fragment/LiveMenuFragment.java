/*
 * Shows a bottom sheet of icon buttons built from a list of menu items, laid out in a four-column
 * grid. The items travel through the fragment arguments as a serializable list, while the click
 * listener is held in a plain field set by newInstance. Tapping a button first dismisses the
 * sheet, then reports the item and its position to the listener.
 */
package com.cyvoto.live.ui.microcourse.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.cyvoto.live.listener.ItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课堂菜单：底部弹出的图标按钮，点击后关闭并交给监听
 */
public class LiveMenuFragment extends BottomSheetDialogFragment {

    /**
     * Argument key for the item list; newInstance and onCreateView must use the same key.
     */
    private static final String ITEMS_KEY = "MENU_ITEMS";
    /**
     * Not stored in the arguments, so a fragment the system recreates from its default constructor
     * has a null listener, and its buttons only dismiss.
     */
    private ItemClickListener<MenuItem> listener;

    /**
     * Serializable so a list of items can go into the argument bundle; icon is a drawable resource
     * id.
     */
    public static class MenuItem implements Serializable {
        public int id;
        public int icon;
        public String title;

        public MenuItem(int id, int icon, String title) {
            this.id = id;
            this.icon = icon;
            this.title = title;
        }
    }

    public static LiveMenuFragment newInstance(ArrayList<MenuItem> items, ItemClickListener<MenuItem> listener) {
        LiveMenuFragment fragment = new LiveMenuFragment();
        Bundle args = new Bundle();
        args.putSerializable(ITEMS_KEY, items);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(4);
        // 12 dp converted to pixels; at density 2.0, for example, this is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        final ArrayList<MenuItem> items = (ArrayList<MenuItem>) getArguments().getSerializable(ITEMS_KEY);
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            final int position = i;
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            button.setText(item.title);
            // The icon is drawn above the title; the zeros leave the left, right and bottom sides
            // empty.
            button.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(v, item, position);
                    }
                }
            });
            grid.addView(button);
        }
        return grid;
    }
}
