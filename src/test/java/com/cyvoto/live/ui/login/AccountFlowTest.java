/*
 * Runs the login and registration screens against servers started once per class and reset before
 * each test, with the user logged out. register builds RegisterActivity in the mode given by its
 * extra. enterCode requests an SMS code and types the one the server recorded for the phone.
 * passwordLogin calls the login screen's right-icon handler, fills in phone and password and taps
 * login. Success is read from CurrentUserManager or from the screen finishing, failure from the
 * latest toast.
 */
package com.cyvoto.live.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvoto.live.Screens;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.cyvoto.stub.server.StubServers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering with an SMS code, logging in by password or WeChat, a refused password, a changed password, the input checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Before
    public void setUp() {
        // reset runs before every test, while start runs once for the whole class.
        StubServers.reset();
        CurrentUserManager.getInstance().logout();
    }

    private static RegisterActivity register(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra(RegisterActivity.EXTRA_TYPE, type);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Asks the stand-in for a code through the screen and types the one it sent. */
    private static void enterCode(RegisterActivity screen, String phone) throws InterruptedException {
        screen.mEtPhone.setText(phone);
        Screens.tap(screen.mTvCode);
        // The code exists only after the request reaches the server, so smsCode is polled until it
        // is non-null.
        TestLoop.until(() -> StubServers.smsCode(phone) != null);
        screen.mEtCode.setText(StubServers.smsCode(phone));
    }

    private static LoginActivityAccount passwordLogin(String phone, String password) {
        LoginActivityAccount login = Robolectric.buildActivity(LoginActivityAccount.class).setup().get();
        login.onRightIconClickListener(null);
        login.mEtPhone.setText(phone);
        login.mEtPwd.setText(password);
        Screens.tap(login.mBtnLogin);
        return login;
    }

    @Test
    public void aUserRegisteredWithACodeLogsInWithThePassword() throws Exception {
        RegisterActivity screen = register(RegisterActivity.TYPE_REGISTER);
        enterCode(screen, "13900000009");
        screen.mEtPw.setText("abc12345");
        Screens.tap(screen.mTvRegister);
        // Registering leaves the new user logged in, with the phone that was entered.
        TestLoop.until(() -> CurrentUserManager.getInstance().isLoggedIn());
        assertEquals("13900000009", CurrentUserManager.getInstance().getCurrentUser().getPhone());

        CurrentUserManager.getInstance().logout();
        LoginActivityAccount login = passwordLogin("13900000009", "abc12345");
        TestLoop.until(login::isFinishing);
        assertTrue(CurrentUserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginActivityAccount login = passwordLogin("13800000002", "not-it");
        TestLoop.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps the screen open with nobody logged in.
        assertFalse(login.isFinishing());
        assertFalse(CurrentUserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        TestLoop.logIn("13800000002", "123456");
        RegisterActivity screen = register(RegisterActivity.TYPE_MODIFY_PASSWORD);
        // In change-password mode the screen fills in the logged-in user's phone by itself.
        assertEquals("13800000002", screen.mEtPhone.getText().toString());
        enterCode(screen, "13800000002");
        screen.mEtPw.setText("newpass1");
        Screens.tap(screen.mTvRegister);
        TestLoop.until(screen::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // the session stays: the next call is answered, not refused as expired
        Answer<UserInfo> me = new Answer<UserInfo>() {};
        new UserApi().getPrincipal(me);
        assertEquals("0", me.await().code);

        CurrentUserManager.getInstance().logout();
        // Only the new password is tried, and the login screen finishing marks success.
        TestLoop.until(passwordLogin("13800000002", "newpass1")::isFinishing);
    }

    @Test
    public void theScreensCheckTheirInputBeforeSending() {
        // These checks fail before anything is sent, so each toast is read right after the tap
        // without waiting.
        passwordLogin("", "123456");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        passwordLogin("1380000", "123456");
        assertEquals("手机号码格式不对", ShadowToast.getTextOfLatestToast());

        RegisterActivity screen = register(RegisterActivity.TYPE_REGISTER);
        screen.mEtPhone.setText("13900000008");
        screen.mEtCode.setText("1234");
        screen.mEtPw.setText("12345");
        Screens.tap(screen.mTvRegister);
        // Phone and code are filled in; the five-character password is rejected for its length.
        assertEquals("密码长度为6~16位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoginCodeReachesTheLoginCall() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-auth-code";
        // Delivers a successful auth response carrying a code to WXEntryActivity, as the WeChat
        // app would.
        TestLoop.wechatAnswers(WXEntryActivity.class, resp);
        // the stand-in has no WeChat sign-in behind it: its refusal shows that the code went out as a login
        TestLoop.until(() -> "微信登录不可用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
