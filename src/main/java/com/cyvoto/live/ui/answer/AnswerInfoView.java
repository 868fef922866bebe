/*
 * Callback contract through which a screen receives loaded answer info of type T, load-state
 * changes and the outcome of a submission.
 */
package com.cyvoto.live.ui.answer;

import com.cyvoto.doctor.common.base.BaseView;

public interface AnswerInfoView<T> extends BaseView {
    void onAnswerInfo(T info);

    void showContent();

    void showEmpty();

    void showError();

    void showNoNetwork();

    void onRequestFinished();

    void onSubmitResult(boolean isSuccess, String message);
}
