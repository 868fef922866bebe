/*
 * Defines the view contract the catalogue presenter drives: showTopic receives the loaded data,
 * and the other methods switch display states.
 */
package com.cyvoto.live.ui.live.playback;

import com.cyvoto.doctor.common.base.BaseView;

public interface CatalogueView<T> extends BaseView {

    void showTopic(T t);

    void showErrorView();

    void showContentView();

    void showEmptyView();

    void stopRefresh();
}
