/*
 * Serializable holder for one popup menu entry: a label, an icon resource id, an action type and a
 * category, plus an optional page name that only its setter fills.
 */
package com.cyvoto.live.widget.popup;

import java.io.Serializable;

/**
 * 圈子  话题  评论 popup item
 */
public class PopupItem implements Serializable {

    /**
     * Category codes for itemType. COURSE and COMMENT are both 2, and LIVE and TOPIC are both 1,
     * so comparing itemType with these constants can't tell the members of each pair apart.
     */
    public static final int ITEM_TYPE_CIRCLE = 0;
    public static final int ITEM_TYPE_LIVE = 1;
    public static final int ITEM_TYPE_COURSE = 2;
    public static final int ITEM_TYPE_COMMENT = 2;
    public static final int ITEM_TYPE_MICROCOURSE = 3;
    public static final int ITEM_TYPE_QA = 4;
    public static final int ITEM_TYPE_TOPIC = 1;


    public static final int TYPE_LIVE_TO_SHART = 5;
    public static final int TYPE_LIVE_TO_REPORT = 6;
    public static final int TYPE_LIVE_TO_BEUATY = 7;


    public static final int POPUP_TYPE_TOP = 1;
    public static final int POPUP_TYPE_DELETE = 2;
    public static final int POPUP_TYPE_ESSENCE = 3;
    public static final int POPUP_TYPE_REPROT = 4;


    private int type;//item类型
    private String name;
    private int icon;
    private String pageName;

    private int itemType;//item分类


    /**
     * Arguments come as name, icon, type, itemType; pageName stays null until setPageName is
     * called.
     */
    public PopupItem(String name, int icon, int type, int itemType) {
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.itemType = itemType;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
