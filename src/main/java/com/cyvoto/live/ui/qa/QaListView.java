/*
 * Declares the callbacks a question-list screen implements: showing pages of items together with
 * followed users, answers and payment info, plus refresh, paging and empty-state signals.
 */
package com.cyvoto.live.ui.qa;

import com.cyvoto.doctor.common.base.BaseView2;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;
import com.cyvoto.live.model.user.UserInfo;

import java.util.List;

/**
 * 功能：问题列表
 */

public interface QaListView<T> extends BaseView2 {
    void showQaList(List<T> list, List<UserInfo> users, boolean refresh);
    void showAnswer(QaAnswerInfo answer);
    void showPay(PayInfo info);

    void setRefreshing(boolean refresh);

    void setHasMore(boolean hasMore);

    void showEmpty();

    void onRefreshFinished();

    void onLoadingMore();

    void onPageStart();

    void onPageEnd();

    void onListEmpty();

}
