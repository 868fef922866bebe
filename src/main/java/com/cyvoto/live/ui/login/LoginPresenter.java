/*
 * Drives the login and check-code requests. Each public request shows loading on the LoginView and
 * calls UserApi; on reply it hides loading and shows the result or error, but only while the view
 * is attached. A successful login passes the UserInfo through onLoginSuccess, which starts push
 * registration, caches the user in CurrentUserManager and posts a LoginSuccessEvent on the default
 * EventBus. Once obtained, the push token is reported to the server by another UserApi call whose
 * outcome is only logged.
 */
package com.cyvoto.live.ui.login;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.GetCheckCodeResponse;
import com.cyvoto.live.model.user.UserInfo;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.Utils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import org.greenrobot.eventbus.EventBus;

/**
 * 登录注册界面相关操作
 */

public class LoginPresenter extends BasePresenter2<LoginView> {

  public UserApi userApi = new UserApi();

  public void requestCheckCode(final String phone, final String type) {
    getView().showLoading("正在获取验证码");
    userApi.sendSmsCode(phone, type, new JsonCallback<GetCheckCodeResponse>() {
      @Override
      public void onResponse(GetCheckCodeResponse response, String tag, String msg) {
        // Replies can arrive after the screen detaches; this check keeps them from touching a
        // detached view.
        if (isViewAttached()) {
          getView().showCheckCode(msg);
          getView().hideLoading();
        }
      }

      // The three-string overload is the failure path; err goes to showError.
      @Override
      public void onResponse(String tag, String msg, String err) {
        if (isViewAttached()) {
          getView().hideLoading();
          getView().showError(err);
        }
      }
    });
  }

  public void register(String phone, String password, String code,final int reg) {
    getView().showLoading();
    userApi.login(phone, password, code,reg, new JsonCallback<UserInfo>() {
      @Override
      public void onResponse(UserInfo response, String tag, String msg) {
        if (isViewAttached()) {
          getView().hideLoading();
          // Runs before showLoginSuccess, so the user is cached and LoginSuccessEvent posted
          // before the view reacts; a reply after detach skips both.
          onLoginSuccess(response);
          getView().showLoginSuccess(response);
        }
      }

      @Override
      public void onResponse(String tag, String msg, String err) {
        if (isViewAttached()) {
          getView().hideLoading();
          getView().showError(err);
        }
      }
    });
  }

  public void onLoginSuccess(UserInfo info) {
    registerPush();

    // 缓存用户信息
    CurrentUserManager.getInstance().setCurrentUser(info);
    //发送登录成功消息
    EventBus.getDefault().post(new LoginSuccessEvent());
  }

  private void doNothing(String param1, String param2, String param3) {

  }

  /**
   * 注册信鸽
   */
  private void registerPush() {
    // 信鸽推送
    XGPushManager.registerPush(Utils.getContext(), new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {

        LogUtils.e("TPush", "注册成功，设备token为：" + data);

        // 自己家服务器注册信鸽
        userApi.reportEquipment((String) data, new JsonCallback() {
          @Override
          public void onResponse(Object response, String tag, String msg) {
            LogUtils.e("tag", "自己家服务器注册信鸽成功");
          }

          @Override
          public void onResponse(String tag, String msg, String err) {
            LogUtils.e("tag", "自己家服务器注册信鸽失败");
          }
        });
      }

      @Override
      public void onFail(Object data, int i, String s) {
        //注册失败
        LogUtils.e("TPush", "注册失败，错误码：" + i + ",错误信息：" + s);
      }
    });
  }
}
