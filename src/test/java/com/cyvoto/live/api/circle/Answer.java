package com.cyvoto.live.api.circle;

import com.cyvoto.doctor.common.constant.AppConstants;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.stub.server.StubServers;

/** Records the answer of one API call; use as {@code new Answer<Foo>() {}} so the type is kept. */
public class Answer<T> extends JsonCallback<T> {
    public T data;
    public String code;

    @Override
    public void onResponse(T result, String errorcode, String errmsg) {
        data = result;
        code = errorcode;
    }

    @Override
    public void onResponse(String result, String errorcode, String errmsg) {
        code = errorcode;
    }

    public Answer<T> await() throws InterruptedException {
        TestLoop.until(() -> code != null);
        return this;
    }

    /** A fresh stand-in, reached the way AppInitializer points the app at it; no user or config left from other tests. */
    public static void startServer() {
        StubServers.start();
        StubServers.reset();
        AppConstants.CACHE_VALUE = System.getProperty("cyvoto.api");
        CurrentUserManager.getInstance().setCurrentUser(null);
        AppConfigManager.getInstance().clearConfig();
    }

    public static UserInfo login(String phone, String password) throws InterruptedException {
        Answer<UserInfo> answer = new Answer<UserInfo>() {};
        new UserApi().login(phone, null, password, UserApi.TYPE_PASSWORD, answer);
        return answer.await().data;
    }
}
