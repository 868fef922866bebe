package com.cyvoto.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.UserInfo;

import org.robolectric.shadows.ShadowLooper;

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

    /** Advances the main looper's clock by ms. */
    public static void advance(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Logs in through the app's own login call on the stand-in. */
    public static UserInfo logIn(String phone, String password) throws InterruptedException {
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
}
