/*
 * Declares the callbacks QaDetailPresenter uses to show a question, an answer, a reply, edit,
 * delete or finish result, an empty state or payment info.
 */
package com.cyvoto.live.ui.qa;

import com.cyvoto.doctor.common.base.BaseView2;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;
import com.cyvoto.live.model.qa.QaInfo;

/**
 * 功能：问题详情页
 */

public interface QaDetailView<T> extends BaseView2{
    void showQa(QaInfo users);
    void showAnswer(QaAnswerInfo answer);
    void showFreeQuestion(QaInfo info);
    void showAnswerEdit(QaInfo info);
    void showDelete(QaInfo info);
    void showFinish();
    void showEmpty();

    void showPay(PayInfo info);
}
