// Starts the stand-ins for the app's REST server and socket.io chat server on 127.0.0.1 and points the app at them.
package com.cyvoto.stub.server;

import java.io.IOException;

public class StubServers {
    static ApiServer api;
    static ChatServer chat;

    /** Starts both once; sets the system properties cyvoto.api and cyvoto.socket that the app reads at start. */
    public static synchronized void start() {
        try {
            if (api == null) {
                api = new ApiServer();
                api.start();
                chat = new ChatServer(api);
                chat.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("cyvoto.api", api.base + "/api/");
        System.setProperty("cyvoto.socket", chat.url);
    }

    /** For tests: the last code sms/sendCode issued to this phone. */
    public static synchronized String smsCode(String phone) {
        synchronized (api) {
            return api.smsCodes.get(phone);
        }
    }

    /** For tests only: the payment of this order went through (no path of the server reaches this). */
    public static void markPaid(String orderId) {
        api.markPaid(orderId);
    }

    /** For the quiz stand-in (same JVM): pays a closed round's winners (user ids) their share of the quiz's bonus. */
    public static void payBonus(String liveId, java.util.List<String> winners) {
        if (api != null && !winners.isEmpty()) api.payBonus(liveId, winners);
    }

    /** For tests: serves these bytes at the returned URL. */
    public static String putFile(String name, byte[] bytes) {
        try {
            return api.putFile(name, bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests: what app/config answers under this key (a JSON value or plain text) until reset(). */
    public static void setConfig(String key, String value) {
        api.setConfig(key, value);
    }

    /** For tests: the rows stored in this table, as JSON text. */
    public static String stored(String table) {
        synchronized (api) {
            return api.t(table).toString();
        }
    }

    /** For tests: back to the seed data. */
    public static void reset() {
        try {
            api.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
