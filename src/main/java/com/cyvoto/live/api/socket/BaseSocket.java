package com.cyvoto.live.api.socket;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.cyvoto.doctor.common.util.ProgressTimer;
import com.cyvoto.live.model.im.MCMessage;

import io.a.b.a_2;
import io.a.b.b_2;
import io.a.b.e_2;
import io.a.c.a_2.a_3;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket基类
 */
public abstract class BaseSocket {
    protected e_2 socket;
    protected SocketState state = SocketState.SOCKET_STATE_DISCONNECT;
    ProgressTimer.TimerHandle loginTimeout;
    protected boolean stopped = false;

    protected String userId;
    protected String token;

    public enum SocketState {
        SOCKET_STATE_DISCONNECT,    // 未连接
        SOCKET_STATE_CONNECTING,    // 连接中
        SOCKET_STATE_CONNECTED,     // 已连接
        SOCKET_STATE_LOGINING,      // 登录中
        SOCKET_STATE_LOGINED,       // 已登录
    }

    @SuppressLint("HandlerLeak")
    Handler reconnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
            b_2.a_2 options = new b_2.a_2();
            options.c = false;
            options.e = 5000;
            options.f = 20000;
            options.a = true;
            options.i = new String[]{"websocket"};
            socket = b_2.a("http://socket.service.example:8008", options);
            socket.a("connect", onConnectListener);
            socket.a("disconnect", onDisconnectListener);
            socket.a("connect_error", onConnectErrorListener);
            socket.a("connect_timeout", onConnectErrorListener);

            // 连接检查定时器
            new Thread(new Runnable() {
                @Override
                public void run() {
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

        if (state == SocketState.SOCKET_STATE_DISCONNECT) {
            // 超时检查定时器
            if (loginTimeout != null) {
                loginTimeout.cancel();
            }

            loginTimeout = ProgressTimer.schedule(15 * 1000, new ProgressTimer.Task() {
                @Override
                public boolean tick() {
                    if (state != SocketState.SOCKET_STATE_LOGINED) {
                        if (socket != null) {
                            socket.d();
                        }
                        state = SocketState.SOCKET_STATE_DISCONNECT;
                    }
                    return false;
                }
            });
            state = SocketState.SOCKET_STATE_CONNECTING;

            if (socket != null) {
                socket.b();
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
        if (state != SocketState.SOCKET_STATE_LOGINED && state != SocketState.SOCKET_STATE_CONNECTED) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
            if (socket != null) {
                socket.a(event, jsonObject, new a_2() {
                    @Override
                    public void a(Object... args) {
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
        state = SocketState.SOCKET_STATE_DISCONNECT;

        if (loginTimeout != null) {
            loginTimeout.cancel();
        }
    }

    protected void onReset() {
    }

    // ==================== 内部事件监听 =======================

    private a_3 onConnectListener = new a_3() {
        @Override
        public void a(Object... args) {
            state = SocketState.SOCKET_STATE_CONNECTED;
            onConnected();
        }
    };

    private a_3 onDisconnectListener = new a_3() {
        @Override
        public void a(Object... args) {
            handleDisconnect();
            onReset();
        }
    };

    private a_3 onConnectErrorListener = new a_3() {
        @Override
        public void a(Object... args) {
            handleDisconnect();
        }
    };
}
