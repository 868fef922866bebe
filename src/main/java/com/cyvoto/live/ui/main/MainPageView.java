package com.cyvoto.live.ui.main;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.live.model.HomePageInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;

/**
 * Callbacks that MainPagePresenter uses to deliver the home page, a question answer and payment
 * info to the screen.
 */
public interface MainPageView extends BaseView {
    void showHomePage(HomePageInfo data);

    void showQaAnswer(QaAnswerInfo data);

    void showPayInfo(PayInfo data);
}
