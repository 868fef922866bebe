/*
 * Checks BaseApi.addCommonParams against an independent rebuild of the request signature. The test
 * calls it once without a user and once with a logged-in user, then recomputes _sig from the very
 * map that was returned. Because @Config swaps in a plain Application, none of the app's own
 * startup runs, so Utils and Hawk are initialised by hand before BaseApi is used.
 */
package com.cyvoto.live.api.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.UserInfo;
import com.blankj.utilcode.utils.Utils;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The signature the server checks: MD5 of [token +] the URL-encoded query of all params sorted by
 * key (values URL-encoded, null sent as ""), with "+" written as %20.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseApiTest {

    private static String expectedSig(Map<String, String> sent, String token) throws Exception {
        StringBuilder query = new StringBuilder();
        // The TreeMap orders the keys; _sig is skipped because the returned map already holds it.
        for (Map.Entry<String, String> e : new TreeMap<>(sent).entrySet()) {
            if (!e.getKey().equals("_sig")) {
                // Each value is encoded before joining, e.g. "a b&c" becomes "a+b%26c", so the
                // query reads "keyword=a+b%26c&...".
                query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue(), "utf-8"));
            }
        }
        // The whole query is encoded a second time, so "keyword=a+b%26c" becomes
        // "keyword%3Da%2Bb%2526c". The token, which is "" when anonymous, is prefixed unencoded.
        String text = token + URLEncoder.encode(query.toString(), "UTF-8").replace("+", "%20");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // Signum 1 keeps the digest positive, and %032x pads to 32 hex digits, restoring leading
        // zeros that BigInteger drops.
        return String.format("%032x", new BigInteger(1, md5));
    }

    @Test
    public void signsSortedParamsAnonymouslyAndWithSession() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        BaseApi api = new BaseApi();

        Map<String, String> params = new HashMap<>();
        params.put("keyword", "a b&c");
        // HashMap accepts a null value; the assertion below shows that it is sent as "".
        params.put("page", null);
        Map<String, String> sent = api.addCommonParams(params);
        assertEquals("", sent.get("page"));
        assertEquals("android", sent.get("_os"));
        // With no user there is no sskey, and the signature uses the empty token.
        assertNull(sent.get("sskey"));
        assertEquals(expectedSig(sent, ""), sent.get("_sig"));

        UserInfo user = new UserInfo();
        user.setId("u1");
        user.setSskey("s1");
        user.setToken("t1");
        // Logging in this user adds sskey and uid and switches the signing token to "t1".
        CurrentUserManager.getInstance().setCurrentUser(user);
        sent = api.addCommonParams(new HashMap<String, String>());
        assertEquals("s1", sent.get("sskey"));
        assertEquals("u1", sent.get("uid"));
        assertEquals(expectedSig(sent, "t1"), sent.get("_sig"));
    }
}
