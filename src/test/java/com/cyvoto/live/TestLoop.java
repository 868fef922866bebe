package com.cyvoto.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.http.impl.HttpClientManager;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.GetCheckCodeResponse;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.stub.server.StubServers;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Lets the stand-in server answer (real time) and the main looper run, until a condition holds. */
public class TestLoop {
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Lets the stand-in answer and the screen lay out (clock advancing) until a text shows under root. */
    public static void untilShown(View root, String text) throws InterruptedException {
        for (int i = 0; i < 250 && !shows(root, text); i++) {
            Thread.sleep(20);
            advance(20);
        }
        if (!shows(root, text)) {
            throw new AssertionError("not shown: " + text);
        }
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the app's HTTP calls in flight be answered and their answers run, as a user's pause before the next step would. */
    public static void untilAnswered() throws InterruptedException {
        until(() -> httpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's shared HTTP client, null before its first call. */
    static OkHttpClient httpClient() {
        return ReflectionHelpers.getStaticField(HttpClientManager.class, "httpClient");
    }

    /** Advances the main looper's clock by ms. */
    public static void advance(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Registers a new user through the app's own calls (SMS code from the stand-in) and logs it in. */
    public static UserInfo register(final String phone, String password) throws InterruptedException {
        CurrentUserManager.getInstance().logout();
        final UserApi api = new UserApi();
        api.sendSmsCode(phone, "1", new JsonCallback<GetCheckCodeResponse>() {
        });
        until(() -> StubServers.smsCode(phone) != null);
        final UserInfo[] user = new UserInfo[1];
        api.register(phone, StubServers.smsCode(phone), password, null, new JsonCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result, String code, String msg) {
                CurrentUserManager.getInstance().setCurrentUser(result);
                user[0] = result;
            }
        });
        until(() -> user[0] != null);
        return user[0];
    }

    /** Logs in through the app's own login call on the stand-in. */
    public static UserInfo logIn(String phone, String password) throws InterruptedException {
        CurrentUserManager.getInstance().logout();
        final UserInfo[] user = new UserInfo[1];
        new UserApi().login(phone, null, password, UserApi.TYPE_PASSWORD, new JsonCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result, String code, String msg) {
                CurrentUserManager.getInstance().setCurrentUser(result);
                user[0] = result;
            }
        });
        until(() -> user[0] != null);
        return user[0];
    }

    /** What a paying or sharing WeChat sends back: the SDK's own message channel, aimed at the entry activity. */
    public static void wechatAnswers(Class<? extends Activity> entry, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        MMessageActV2.send(app, args);
        Intent sent = shadowOf(app).getNextStartedActivity();
        sent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(entry, sent).setup();
    }
}
