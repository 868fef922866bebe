/*
 * Receives chapter lists and video playback parameters from CourseCataloguePresenter, along with
 * its end-of-load and onLoadEmpty calls.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.live.model.vod.VodParams;

import java.util.List;

/**
 * 章节通用接口
 */

public interface SectionListener<T> extends BaseView {
    void onSectionsLoaded(List<T> sections, boolean isRefresh);

    void onVodParamsLoaded(VodParams data);

    void onLoadFinished();

    void onLoadEmpty();
}
