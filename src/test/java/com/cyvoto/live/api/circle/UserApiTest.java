/*
 * Exercises UserApi registration, login and the signed session against a stub reset before each
 * test. The first test runs SMS code, register, login, then a login with a wrong password. The
 * second test uses a seeded account and shows the server telling a bad signature (403) apart from
 * no session at all (401). Every call waits on an Answer, whose code is set by either response
 * overload.
 */
package com.cyvoto.live.api.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.BankInfo;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.user.GetCheckCodeResponse;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.stub.server.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {
    private final UserApi userApi = new UserApi();

    @Before
    public void setUp() {
        Answer.startServer();
    }

    @Test
    public void registerThenLogInAndAWrongPasswordIsRefused() throws Exception {
        String phone = "13900000007";
        Answer<GetCheckCodeResponse> sent = new Answer<GetCheckCodeResponse>() {};
        userApi.sendSmsCode(phone, "6", sent);
        // The code must be answered before smsCode can be read from the stub below.
        assertEquals("0", sent.await().code);

        Answer<UserInfo> registered = new Answer<UserInfo>() {};
        userApi.register(phone, StubServers.smsCode(phone), "abc123", null, registered);
        assertEquals("0", registered.await().code);
        // Registration already returns a session key, before any login.
        assertNotNull(registered.data.getSskey());

        UserInfo user = Answer.login(phone, "abc123");
        assertEquals(registered.data.getId(), user.getId());
        assertNotNull(user.getToken());

        Answer<UserInfo> refused = new Answer<UserInfo>() {};
        userApi.login(phone, null, "abc124", UserApi.TYPE_PASSWORD, refused);
        // A refused login still sets code through the string overload, so await returns and data
        // stays null.
        refused.await();
        assertNull(refused.data);
        assertEquals(false, "0".equals(refused.code));
    }

    /** BaseApi signs with the user's token and sends the sskey; the stand-in checks both. */
    @Test
    public void signedSessionIsRequiredAndChecked() throws Exception {
        CurrentUserManager.getInstance().setCurrentUser(Answer.login("13800000001", "123456"));
        assertEquals("0", bankAccounts().code);

        String token = CurrentUserManager.getInstance().getCurrentUser().getToken();
        // Appending "x" changes the token that BaseApi signs with, so the signature no longer
        // matches and the server answers 403. The token is restored right after, since logout
        // below relies on the same user object.
        CurrentUserManager.getInstance().getCurrentUser().setToken(token + "x");
        assertEquals("403", bankAccounts().code);
        CurrentUserManager.getInstance().getCurrentUser().setToken(token);

        CurrentUserManager.getInstance().logout();
        // Without a user, neither sskey nor uid is sent, giving 401 rather than 403.
        assertEquals("401", bankAccounts().code);
    }

    private Answer<ListResponse<BankInfo>> bankAccounts() throws InterruptedException {
        Answer<ListResponse<BankInfo>> answer = new Answer<ListResponse<BankInfo>>() {};
        userApi.getBankAccounts(answer);
        return answer.await();
    }
}
