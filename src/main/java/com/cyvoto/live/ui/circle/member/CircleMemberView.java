/*
 * Callbacks the presenter uses to push member pages, paging state, load-more errors and request
 * completion.
 */
package com.cyvoto.live.ui.circle.member;

import com.cyvoto.doctor.common.base.BaseView;

import java.util.List;

public interface CircleMemberView<T> extends BaseView {
    void showMembers(List<T> members, boolean refresh);
    void showHasMore(boolean hasMore);
    void showLoadMoreError();

    void onRequestFinished();
}
