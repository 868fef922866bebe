/*
 * Manages one socket.io connection for subclasses through a shared state field and routes event
 * acknowledgements to them. connect builds the socket with library reconnection off and starts a
 * thread that checks every 10 seconds. When the socket is disconnected and credentials are stored,
 * that thread posts to reconnectHandler, which calls login. login stores the credentials, arms a
 * 15-second timeout that forces DISCONNECT unless the state reaches LOGINED, moves to CONNECTING
 * and opens the socket. The socket listeners move the state to CONNECTED, or back to DISCONNECT
 * with the timeout cancelled. connect must run before login, because login opens the socket only
 * when it is non-null.
 */
package com.cyvoto.live.api.socket;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.cyvoto.doctor.common.util.ProgressTimer;
import com.cyvoto.live.model.im.MCMessage;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket基类
 */
public abstract class BaseSocket {
    protected Socket socket;
    /**
     * Volatile because it is read and written by the checker thread, the timeout task, the
     * socket's event callbacks and callers of login and send. LOGINING and LOGINED are never
     * assigned in this class.
     */
    protected volatile SocketState state = SocketState.SOCKET_STATE_DISCONNECT;
    volatile ProgressTimer.Handle loginTimeout;
    /**
     * The checker thread keeps looping while this stays false.
     */
    protected volatile boolean stopped = false;

    /**
     * Kept by login so the reconnect path can repeat it. Retries happen only once both userId and
     * token are non-null.
     */
    protected String userId;
    protected String token;

    public enum SocketState {
        SOCKET_STATE_DISCONNECT,    // 未连接
        SOCKET_STATE_CONNECTING,    // 连接中
        SOCKET_STATE_CONNECTED,     // 已连接
        SOCKET_STATE_LOGINING,      // 登录中
        SOCKET_STATE_LOGINED,       // 已登录
    }

    /**
     * Built without an explicit Looper, so it binds to the thread that creates this object, and
     * login then runs there instead of on the checker thread.
     */
    @SuppressLint("HandlerLeak")
    Handler reconnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The state is checked again because it may have changed between the post and its
            // delivery.
            if (state == SocketState.SOCKET_STATE_DISCONNECT) {
                if (userId != null && token != null) {
                    login(userId, token);
                }
            }
        }
    };

    /**
     * 建立连接
     */
    public void connect() {
        try {
            IO.Options options = new IO.Options();
            // Library reconnection is off, and the checker thread below drives retries instead.
            options.reconnection = false;
            options.reconnectionDelay = 5000;
            options.reconnectionDelayMax = 20000;
            // forceNew gives this socket its own manager instead of sharing one cached for the
            // same URL.
            options.forceNew = true;
            options.transports = new String[]{"websocket"};
            // The server address comes from a system property, with a fixed fallback.
            socket = IO.socket(System.getProperty("cyvoto.socket", "http://socket.service.example:8008"), options);
            socket.on("connect", onConnectListener);
            socket.on("disconnect", onDisconnectListener);
            socket.on("connect_error", onConnectErrorListener);
            // A connect timeout is handled the same way as a connect error.
            socket.on("connect_timeout", onConnectErrorListener);

            // 连接检查定时器
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each call to connect starts another such thread.
                    while (!stopped) {
                        if (state == SocketState.SOCKET_STATE_DISCONNECT) {
                            if (userId != null && token != null) {
                                reconnectHandler.sendEmptyMessage(0);
                            }
                        }
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接成功回调
     */
    abstract void onConnected();

    /**
     * 登录
     *
     * @param _userId user id
     * @param _token  user token
     */
    public void login(String _userId, String _token) {
        userId = _userId;
        token = _token;

        // Acts only from DISCONNECT. In any other state the call just replaces the stored
        // credentials.
        if (state == SocketState.SOCKET_STATE_DISCONNECT) {
            // 超时检查定时器
            if (loginTimeout != null) {
                // Any earlier timeout is cancelled so that only one is pending.
                loginTimeout.cancel();
            }

            // Scheduled 15 × 1000 = 15000 ms ahead.
            loginTimeout = ProgressTimer.schedule(15 * 1000, new ProgressTimer.Task() {
                @Override
                public boolean onTick() {
                    // Unless the state has reached LOGINED by then, the socket is closed and the
                    // state reset, so the checker thread retries on its next 10-second pass.
                    if (state != SocketState.SOCKET_STATE_LOGINED) {
                        if (socket != null) {
                            socket.disconnect();
                        }
                        state = SocketState.SOCKET_STATE_DISCONNECT;
                    }
                    return false;
                }
            });
            // Set before socket.connect, so a second login call made meanwhile is ignored by the
            // check above.
            state = SocketState.SOCKET_STATE_CONNECTING;

            if (socket != null) {
                socket.connect();
            }
        }
    }

    /**
     * 各子类实现此方法处理服务器返回的数据
     *
     * @param event   事件名
     * @param message 消息对象
     * @param args    消息内容
     */
    abstract void onResponse(String event, MCMessage message, Object... args);

    /**
     * 消息发送
     * @param event            事件名
     * @param params            消息内容
     * @param messageTag    消息TAG
     * @return 是否已发送
     */
    protected boolean send(final String event, Map<String, String> params, final MCMessage messageTag) {
        // Sending is allowed only in CONNECTED or LOGINED. Otherwise the message is dropped, not
        // queued, and false is returned.
        if (state != SocketState.SOCKET_STATE_LOGINED && state != SocketState.SOCKET_STATE_CONNECTED) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Every map entry becomes a string property of the JSON object.
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
            if (socket != null) {
                // The acknowledgement is forwarded with the original event name and message tag,
                // so the subclass can match each reply to its request.
                socket.emit(event, jsonObject, new Ack() {
                    @Override
                    public void call(Object... args) {
                        onResponse(event, messageTag, args);
                    }
                });
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 连接断开回调
     */
    protected void handleDisconnect() {
        // The state resets even while connecting, which lets the checker thread start a new login.
        state = SocketState.SOCKET_STATE_DISCONNECT;

        if (loginTimeout != null) {
            loginTimeout.cancel();
        }
    }

    /**
     * Empty hook for subclasses. It runs after a real disconnect, but not after a connect error or
     * timeout.
     */
    protected void onReset() {
    }

    // ==================== 内部事件监听 =======================

    private Emitter.Listener onConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The state becomes CONNECTED before the subclass callback runs, so send already works
            // inside onConnected.
            state = SocketState.SOCKET_STATE_CONNECTED;
            onConnected();
        }
    };

    private Emitter.Listener onDisconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            handleDisconnect();
            onReset();
        }
    };

    private Emitter.Listener onConnectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            handleDisconnect();
        }
    };
}
