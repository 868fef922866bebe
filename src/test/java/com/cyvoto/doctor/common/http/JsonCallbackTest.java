/*
 * Feeds hand-built OkHttp responses to ResponseCallback, which parses them with Gson and runs the
 * JsonCallback on the main looper, then idles the looper so the callbacks have run before any
 * assertion. One test runs five override pairs through a success, a server error code, a body that
 * is not JSON and an HTTP 500. The other checks that a callback with no type parameter gets the
 * data field as raw JSON text together with the message. The test object also subscribes to
 * StatusEvent, so status codes posted on the EventBus are recorded in the same list.
 */
package com.cyvoto.doctor.common.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.os.Handler;
import android.os.Looper;

import com.cyvoto.doctor.common.event.StatusEvent;
import com.cyvoto.doctor.common.http.impl.ResponseCallback;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonCallbackTest {

    /**
     * Target type for the data field; only name is read.
     */
    static class Item {
        String name;
    }

    /**
     * Records callbacks and status events in order, as strings compared at the end.
     */
    private final List<String> calls = new ArrayList<>();

    @Subscribe
    public void onStatus(StatusEvent event) {
        calls.add("status " + event.code);
    }

    private void deliver(JsonCallback callback, int status, String body) throws Exception {
        // The URL is never contacted; it only supplies the Request that the Response builder
        // requires.
        Request request = new Request.Builder().url("http://127.0.0.1/api/x").build();
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(status)
                .message("m").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        // Results are posted to a main-looper handler, so nothing is recorded until the idle on
        // the next line.
        new ResponseCallback(callback, new Handler(Looper.getMainLooper()), new Gson()).onResponse(null, response);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every override form found in the tree gets the result on success and the failure on an error
     * code, a non-JSON answer or an HTTP error; a refused session is also posted as 777.
     */
    @Test
    public void eachFormGetsSuccessAndFailure() throws Exception {
        // Registered so the 777 status event lands in calls; unregistered after the loop.
        EventBus.getDefault().register(this);
        // The five forms pair onResponse or onSuccess for the result with onError, onFailure or
        // onResponse(String) for failures, and every pair must produce the same calls.
        JsonCallback[] forms = {
                new JsonCallback<Item>() {
                    public void onResponse(Item r, String c, String m) { calls.add("ok " + r.name); }
                    public void onError(String r, String c, String m) { calls.add("fail " + c); }
                },
                new JsonCallback<Item>() {
                    public void onResponse(Item r, String c, String m) { calls.add("ok " + r.name); }
                    public void onFailure(String r, String c, String m) { calls.add("fail " + c); }
                },
                new JsonCallback<Item>() {
                    public void onSuccess(Item r, String c, String m) { calls.add("ok " + r.name); }
                    public void onFailure(String r, String c, String m) { calls.add("fail " + c); }
                },
                new JsonCallback<Item>() {
                    public void onSuccess(Item r, String c, String m) { calls.add("ok " + r.name); }
                    public void onError(String r, String c, String m) { calls.add("fail " + c); }
                },
                new JsonCallback<Item>() {
                    public void onResponse(Item r, String c, String m) { calls.add("ok " + r.name); }
                    public void onResponse(String r, String c, String m) { calls.add("fail " + c); }
                },
        };
        for (JsonCallback form : forms) {
            // Cleared for each form, so each one must produce the full list by itself.
            calls.clear();
            // Expected entries: errorcode 0 gives "ok a"; 401 first posts status 777 and then
            // fails with 401; "<html>" fails with -2; HTTP 500 fails with 500.
            deliver(form, 200, "{\"errorcode\":\"0\",\"errmsg\":\"\",\"data\":{\"name\":\"a\"}}");
            deliver(form, 200, "{\"errorcode\":\"401\",\"errmsg\":\"no session\",\"data\":null}");
            deliver(form, 200, "<html>");
            deliver(form, 500, "");
            assertEquals("[ok a, status 777, fail 401, fail -2, fail 500]", calls.toString());
        }
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void untypedCallbackGetsDataText() throws Exception {
        // Raw JsonCallback: the Object result is the data field as text, [1,2], followed by errmsg
        // "done".
        deliver(new JsonCallback() {
            public void onResponse(Object r, String c, String m) { calls.add(r + " " + m); }
            public void onResponse(String r, String c, String m) { calls.add("fail"); }
        }, 200, "{\"errorcode\":\"0\",\"errmsg\":\"done\",\"data\":[1,2]}");
        assertEquals("[[1,2] done]", calls.toString());
    }
}
