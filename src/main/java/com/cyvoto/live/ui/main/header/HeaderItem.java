/*
 * Contract for a header view that a host configures by list key and title map, feeds search or
 * update actions with payloads, refreshes and finally destroys.
 */
package com.cyvoto.live.ui.main.header;

import android.view.View;

import java.util.Map;

/**
 * 列表item view接口
 */
public interface HeaderItem {

    /**
     * 搜索
     */
    int ACTION_SEARCH = 1;

    /**
     * 更新item
     */
    int ACTION_UPDATE_ITEM = 2;

    void setCallback(Object callback);

    void handleAction(int action, Object params);

    View getView();

    void destroy();

    void bindData(Object data);

    void setupList(String field, Map<String, String> nameMap);

    void refresh();
}
