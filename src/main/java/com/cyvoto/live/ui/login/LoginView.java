/*
 * The callbacks LoginPresenter uses to report a logged-in user or a check-code message.
 */
package com.cyvoto.live.ui.login;

import com.cyvoto.doctor.common.base.BaseView2;
import com.cyvoto.live.model.user.UserInfo;

public interface LoginView extends BaseView2 {
    void showLoginSuccess(UserInfo data);
    void showCheckCode(String msg);
}
