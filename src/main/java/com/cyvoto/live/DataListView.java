/*
 * Tab entry for FlycoTabLayout with no setters. The constructor stores a title and two icon ints,
 * and the CustomTabEntity getters return them unchanged for the tab layout to read.
 */
package com.cyvoto.live;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 底部页签的数据：标题、选中图标、未选中图标
 */
public class DataListView implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public DataListView(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
