/*
 * Callbacks MainPresenter uses to hand home page, answer and payment results back to the screen.
 */
package com.cyvoto.live.ui.main;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.live.model.HomePageInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;

public interface MainView extends BaseView{
    void finishRefresh();
    void showHomePage(HomePageInfo info);
    void showQaAnswer(QaAnswerInfo qaInfo);
    void showPayInfo(PayInfo info);
}
