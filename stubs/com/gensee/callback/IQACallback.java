// Stand-in for the Gensee SDK's Q&A callback.
package com.gensee.callback;

import com.gensee.qa.QaQuestion;

public interface IQACallback {
    void onQaJoinConfirm(int result);
    void onQaSettingUpdate(boolean enable, boolean autoDispatch, boolean autoPublish);
    void onQaQuestion(QaQuestion question, int errId);
}
