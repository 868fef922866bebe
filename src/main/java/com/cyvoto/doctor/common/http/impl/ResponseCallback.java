/*
 * Adapts an OkHttp callback to a JsonCallback. The whole body is read on OkHttp's thread and the
 * errorcode/errmsg/data envelope is parsed there. The outcome is then posted to the given Handler,
 * so the JsonCallback runs on that handler's thread.
 */
package com.cyvoto.doctor.common.http.impl;

import android.os.Handler;

import com.cyvoto.doctor.common.event.StatusEvent;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads the server's answer {"errorcode":"0","errmsg":..,"data":..} and hands it to the callback
 * on the handler's thread: errorcode "0" gives data parsed as the callback's type, anything else
 * (or no answer) gives the raw text. A refused session (401) also tells the main screen (777).
 */
public class ResponseCallback implements Callback {
    /**
     * Codes -1 and -2 are made here, not by the server, so a caller can tell a network error or an
     * unreadable body from a server error.
     */
    static final String CODE_OK = "0";
    static final String CODE_NETWORK = "-1";
    static final String CODE_PARSE = "-2";
    /**
     * Compared with errorcode in the JSON body, not the HTTP status. For example,
     * {"errorcode":"401"} posts StatusEvent(777) and then fails.
     */
    static final String CODE_SESSION_INVALID = "401";

    private final JsonCallback callback;
    private final Handler handler;
    private final Gson gson;

    public ResponseCallback(JsonCallback callback, Handler handler, Gson gson) {
        this.callback = callback;
        this.handler = handler;
        this.gson = gson;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(null, CODE_NETWORK, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read before the status check so an error page's text can be passed on as the
        // result; string() also consumes and closes the body.
        String body = response.body().string();
        if (!response.isSuccessful()) {
            fail(body, String.valueOf(response.code()), response.message());
            return;
        }
        try {
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            // A missing errorcode counts as success, so a bare {"data":..} is accepted.
            final String code = json.has("errorcode") ? json.get("errorcode").getAsString() : CODE_OK;
            // A JSON null errmsg becomes Java null instead of failing in getAsString.
            final String msg = json.has("errmsg") && !json.get("errmsg").isJsonNull() ? json.get("errmsg").getAsString() : null;
            JsonElement data = json.get("data");
            if (CODE_SESSION_INVALID.equals(code)) {
                EventBus.getDefault().post(new StatusEvent(777));
            }
            if (!CODE_OK.equals(code)) {
                // On failure, data is kept as text: data {"field":"x"} reaches the callback as the
                // string {"field":"x"}.
                fail(data == null || data.isJsonNull() ? null : text(data), code, msg);
                return;
            }
            // With no type or a String type, data arrives as text: the JSON string "abc" as abc,
            // an object as its JSON. Any other type goes through Gson, and a mismatch throws into
            // the -2 branch below.
            final Object result = data == null || data.isJsonNull() ? null
                    : callback.type == null || callback.type == String.class ? text(data) : gson.fromJson(data, callback.type);
            handler.post(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    callback.onResponse(result, code, msg);
                }
            });
        } catch (RuntimeException e) {
            // Malformed JSON, a non-object body and Gson mismatches all end here with the raw body
            // as the result.
            fail(body, CODE_PARSE, e.getMessage());
        }
    }

    private static String text(JsonElement data) {
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    private void fail(final String result, final String code, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, code, msg);
            }
        });
    }
}
