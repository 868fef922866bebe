/*
 * Drives the settings screens against stub servers that are reset, with a user logged in, before
 * every test. Screens are built through open, which records each controller so that tearDown can
 * wind it down before logging out. settingsRow opens SettingActivity, taps one row and returns the
 * Intent that the tap started. One test follows the about row, dials the hotline before and after
 * granting the call permission, and submits feedback. The other checks the account screen's masked
 * phone, its password and bind-phone rows, and a WeChat authorization request captured through a
 * proxy.
 */
package com.cyvoto.live.ui.me.setting.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cyvoto.live.BdApplication;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.Screens;
import com.cyvoto.live.ui.common.CommonWebViewActivity;
import com.cyvoto.live.ui.login.RegisterActivity;
import com.cyvoto.live.wxapi.WXEntryActivity;
import com.cyvoto.stub.server.StubServers;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Settings: the about page, feedback with its type, the hotline, and the account screen's phone and WeChat bindings. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by open, so that no screen outlives the test that opened it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Before
    public void setUp() throws Exception {
        StubServers.reset();
        TestLoop.logIn("13800000002", "123456");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Winds each controller down through pause, stop and destroy, the lifecycle order that
            // follows the resume done by setup.
            c.pause().stop().destroy();
        }
        CurrentUserManager.getInstance().logout();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Taps a settings row and opens the screen it starts. */
    private Intent settingsRow(int index) {
        SettingActivity settings = open(SettingActivity.class, null);
        // Index 0 is the account row, 1 the about row and 2 the feedback row, as the tests below
        // use them.
        Screens.tap(settings.itemLoader.itemViews[index]);
        // getNextStartedActivity removes the Intent it returns, so the next call yields the
        // following one, or null if there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aboutOpensTheCompanyPageFeedbackReachesTheServerWithItsTypeAndTheHotlineCalls() throws Exception {
        Intent about = settingsRow(1);
        assertEquals(CommonWebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("https://api.medapp.example/static/app/companyInstructions", about.getStringExtra(CommonWebViewActivity.URL_EXTRA));

        FeedBackActivity feedback = open(FeedBackActivity.class, settingsRow(2));
        Screens.tap(feedback.findViewById(R.id.feedback_tv_phone));
        // Without CALL_PHONE, pressing the dialog's negative button only toasts the settings hint;
        // after the grant, the same two taps start an ACTION_CALL.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative));
        assertEquals("请到设置界面允许拨打电话操作", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Screens.tap(feedback.findViewById(R.id.feedback_tv_phone));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000-00000000", call.getDataString());

        // With the content box empty, submitting only toasts the prompt and sends nothing.
        Screens.tap(feedback.getTitleBar().getRightBtn());
        assertEquals("请输入你的宝贵意见", ShadowToast.getTextOfLatestToast());
        feedback.mEtContent.setText("希望增加夜间模式");
        // The padded phone checks that the stored contact is trimmed, and the stored JSON must
        // also carry type 0.
        feedback.mEtPhone.setText(" 13800000002 ");
        Screens.tap(feedback.getTitleBar().getRightBtn());
        // Submission completes asynchronously: the activity finishes only after the server has
        // answered.
        TestLoop.until(feedback::isFinishing);
        assertEquals("提交信息成功", ShadowToast.getTextOfLatestToast());
        String stored = StubServers.stored("suggestions");
        assertTrue(stored, stored.contains("\"suggestion\":\"希望增加夜间模式\",\"contact\":\"13800000002\",\"type\":\"0\""));
    }

    @Test
    public void accountRowsOpenTheirRegisterTypesAndBindWeChat() throws Exception {
        AccountActivity account = open(AccountActivity.class, settingsRow(0));
        // The phone on record is shown masked: 13800000002 keeps 138 and 0002, with the four
        // digits between them replaced by asterisks.
        assertEquals("138****0002", account.mTvPhone.getText().toString());
        Screens.tap(account.findViewById(R.id.account_ly_phone));
        Screens.tap(account.mLyPwd);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity.TYPE_MODIFY_PASSWORD, next.getIntExtra(RegisterActivity.EXTRA_TYPE, -1));
        // With a phone on record, tapping the phone row started nothing, so once the password
        // row's Intent has been consumed, the queue is empty.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        Gson gson = new Gson();
        // Removes the phone by round-tripping the current user through a Gson JSON tree, then
        // stores the rebuilt UserInfo as the current user.
        JsonObject noPhone = gson.toJsonTree(CurrentUserManager.getInstance().getCurrentUser()).getAsJsonObject();
        noPhone.remove("phone");
        CurrentUserManager.getInstance().setCurrentUser(gson.fromJson(noPhone, UserInfo.class));
        account = open(AccountActivity.class, null);
        assertEquals("未绑定手机号", account.mTvPhone.getText().toString());
        Screens.tap(account.findViewById(R.id.account_ly_phone));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RegisterActivity.TYPE_BIND_PHONE, next.getIntExtra(RegisterActivity.EXTRA_TYPE, -1));

        IWXAPI real = BdApplication.getInstance().getWxApi();
        List<BaseReq> sent = new ArrayList<>();
        // Wraps the app's WeChat API in a dynamic proxy that records sendReq calls instead of
        // sending them and passes every other method to the real instance. The finally block puts
        // the real API back even if the tap throws.
        BdApplication.getInstance().setWxApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class[]{IWXAPI.class}, (proxy, method, args) -> method.getName().equals("sendReq")
                        ? sent.add((BaseReq) args[0]) : method.invoke(real, args)));
        try {
            Screens.tap(account.findViewById(R.id.account_ly_wx));
        } finally {
            BdApplication.getInstance().setWxApi(real);
        }
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);
        // A successful auth response carrying a code is delivered to WXEntryActivity, as WeChat
        // would deliver it after the user agrees.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-bind-code";
        TestLoop.wechatAnswers(WXEntryActivity.class, resp);
        // the stand-in has no WeChat behind it: its refusal shows that the code went out as a binding
        TestLoop.until(() -> "微信授权不可用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
