package com.cyvoto.live.ui.me;

import com.cyvoto.doctor.common.base.BaseView;

import java.util.List;

/**
 * Description : 数据列表视图
 */

public interface ItemListView<T> extends BaseView {

    /**
     * 展示列表
     *
     * @param iter    数据
     * @param isEmpty 数据是否为空
     */
    void showList(List<T> iter, boolean isEmpty);
}
