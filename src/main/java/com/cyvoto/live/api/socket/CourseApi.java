/*
 * Keeps one socket session for a live course chat. getInstance creates the connection and
 * registers handlers for server-pushed events, and onConnected logs in with the inherited userId
 * and token. Each public action (join, group message, revoke, silent, close, online time) builds a
 * params map and goes through send, which gates the event on socket state and the ready flag and
 * may arm a 20-second failure timer. Replies land in onResponse, which parses the JSON envelope,
 * stamps ack and status on the pending MCMessage and hands it to the single CourseListener. Pushed
 * events go through handleEvent, which forwards the parsed body as a SUCCESS message.
 */
package com.cyvoto.live.api.socket;

import android.text.TextUtils;

import com.cyvoto.doctor.common.event.StatusEvent;
import com.cyvoto.doctor.common.util.ProgressTimer;
import com.cyvoto.live.model.im.MCMessage;
import com.cyvoto.live.model.im.MCMessage.Type;
import com.blankj.utilcode.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.socket.emitter.Emitter;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 获取课程ApiServer
 *
 */

public class CourseApi extends BaseSocket {

    /**
     * Set lazily by getInstance and cleared by release, after which the next getInstance builds
     * and connects a new one.
     */
    static CourseApi instance;
    /**
     * Socket event names: each is emitted as a request, and several are also registered as push
     * handlers in connect.
     */
    public final String loginEvent = "login";
    public final String joinRoomEvent = "joinRoom";
    public final String groupMsgEvent = "groupMsg";
    public final String revokeMsgEvent = "revokeMsg";
    public final String silentEvent = "silent";
    public final String microOnlineEvent = "microOnline";
    public final String offLineEvent = "offLine";
    public final String leaveRoomEvent = "leaveRoom";
    public final String courseCloseEvent = "courseClose";
    public final String studyCourseEvent = "studyCourse";
    public final String rewardEvent = "reward";

    private Gson gson;

    private CourseListener listener;
    /**
     * Changed only by setReady and reset to false by onReset; while false, send marks group
     * messages FAIL but still sends them, and refuses other events that carry a message.
     */
    private boolean ready = false;

    public static CourseApi getInstance() {
        if (instance == null) {
            instance = new CourseApi();
        }
        return instance;
    }

    /**
     * Disconnects and drops the singleton so a later getInstance starts from a fresh connection.
     */
    public static void release() {
        if (instance != null) {
            instance.disconnect();
            instance = null;
        }
    }

    /**
     * Package-private and connects at once, so outside code obtains the connected instance through
     * getInstance.
     */
    CourseApi() {

        connect();
    }

    @Override
    public void connect() {
        // Handlers are registered only if super.connect left a socket; gson is created either way
        // because parseResponse uses it for every reply carrying data.
        super.connect();
        if (socket != null) {
            socket.on(revokeMsgEvent, revokeHandler);
            socket.on(groupMsgEvent, groupMsgHandler);
            socket.on(silentEvent, silentHandler);
            socket.on(offLineEvent, offLineHandler);
            socket.on(courseCloseEvent, closeHandler);
            socket.on(studyCourseEvent,studyHandler);
            socket.on(rewardEvent,rewardHandler);
        }
        gson = new Gson();
    }

    public void disconnect() {
        if (socket != null) {
            stopped = true;
            userId = null;
            token = null;
            // off removes every handler before disconnecting, so no pushed event reaches the
            // listener afterwards; nulling socket makes the reconnect checks in send skip.
            socket.off();
            socket.disconnect();
            socket = null;
        }
    }


    @Override
    void onConnected() {
        sendLoginRequest();
    }

    @Override
    void onResponse(String event, MCMessage message, Object... args) {
        boolean isSuccess;
        // With no payload the message is left untouched, keeping whatever status it had.
        if (args.length == 0) return;
        String response = (String) args[0];
        Reply<MCMessage> reply = new Reply<>();
        isSuccess = parseResponse(response, MCMessage.class, reply);
        // send passes a null message for login and leaveRoom, so only real messages get ack and
        // status.
        if (message != null) {
            message.setAck(true);
            message.setStatus(isSuccess ? MCMessage.Status.SUCCESS : MCMessage.Status.FAIL);
        }
        boolean notifyUI;
        if (loginEvent.equals(event)) {
            notifyUI = true;
            if (isSuccess) {
                state = SocketState.SOCKET_STATE_LOGINED;
                if (listener != null) {
                    // Returns before the common notify at the end, so a successful login reaches
                    // the listener only through onLogin.
                    listener.onLogin(0);
                }
                return;
            } else {
                // A failed login tears the connection down and cancels the inherited loginTimeout;
                // a reply status of out also posts the same StatusEvent the offLine push posts.
                state = SocketState.SOCKET_STATE_DISCONNECT;
                if (socket != null) {
                    socket.off();
                    socket.disconnect();
                }
                if (loginTimeout != null) loginTimeout.cancel();
                if ("out".equals(reply.status)) {
                    EventBus.getDefault().post(new StatusEvent(666));
                }
            }
        } else if (joinRoomEvent.equals(event)) {
            notifyUI = true;
            if (isSuccess) {
                MCMessage body = reply.data;
                if (body != null) {
                    //小黑板
                    message.setSilent(body.getSilent());
                }
            }
        } else if (groupMsgEvent.equals(event)) {
            // groupMsg replies do not reach the listener here; the caller's message object is
            // updated in place with ack, status and the server msgId.
            notifyUI = false;
            //替换群聊消息id
            if (isSuccess) {
                MCMessage body = reply.data;
                if (body != null) {
                    message.setMsgId(body.getMsgId());
                }
            }
        } else if (revokeMsgEvent.equals(event)) {
            notifyUI = true;
        } else if (silentEvent.equals(event)) {
            notifyUI = true;
            if (isSuccess) {
                MCMessage body = reply.data;
                if (body != null) {
                    message.setSilent(body.getSilent());
                }
            }
        } else if (courseCloseEvent.equals(event)) {
            notifyUI = true;
        } else {
            // Any other event, such as microOnline, is forwarded to the listener as is.
            notifyUI = true;
        }
        if (notifyUI && listener != null) {
            listener.onMessage(message);
        }
    }

    /**
     * 登入消息发送
     */
    private void sendLoginRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("ssKey", token);
        params.put("version", "1.0");
        params.put("os", "android");
        send(loginEvent, params, null);
    }

    /**
     * 进入教室
     */
    public void joinRoom(String roomId) {
        if (state == SocketState.SOCKET_STATE_LOGINED) {
            if (!TextUtils.isEmpty(roomId)) {
                Map<String, String> params = new HashMap<>();
                params.put("roomId", roomId);
                MCMessage message = new MCMessage(Type.JOIN);
                message.setRoomId(roomId);
                send(joinRoomEvent, params, message);
            }
        }
    }

    /**
     * 发送群聊消息
     */
    public void sendGroupMessage(MCMessage message) {
        // Sends when the message already has a url or no listener is set. Otherwise it goes to
        // onLocalMessage. A text message's url is its text (both live in body), so it is sent.
        if (!TextUtils.isEmpty(message.getUrl()) || listener == null) {
            Map params = new HashMap<>();
            params.put("to", message.getTo());
            params.put("localId", message.getLocalId());
            //消息类型,文本:txt，图片:'img',音频类使用:'audio'
            if (Type.TXT.equals(message.getType())) {
                params.put("type", "txt");
                params.put("body", message.getTxt());
            } else if (Type.IMAGE.equals(message.getType())) {
                params.put("type", "img");
                params.put("width", message.getWidth());
                params.put("height", message.getHeight());
                params.put("body", message.getUrl());
            } else if (Type.VOICE.equals(message.getType())) {
                params.put("type", "audio");
                params.put("body", message.getUrl());
                params.put("length", message.getDuration());
            }
            // Types other than TXT, IMAGE and VOICE are sent with only to and localId.
            send(groupMsgEvent, params, message);
        } else {
            listener.onLocalMessage(message);
        }

    }

    /**
     * 撤回消息
     */
    public void revokeMessage(MCMessage message) {
        Map<String, String> params = new HashMap<>();
        params.put("msgId", message.getMsgId());
        MCMessage revokeMessage = new MCMessage(Type.REVOKE);
        revokeMessage.setMsgId(message.getMsgId());
        // Falls back to the to field when the original has no roomId, so the REVOKE message still
        // names a room for the listener.
        revokeMessage.setRoomId(message.getRoomId() != null ? message.getRoomId() : message.getTo());
        send(revokeMsgEvent, params, revokeMessage);
    }

    /**
     * 设置小黑板
     * 小黑板开启与关闭 关闭:0  开启:1
     */
    public void setSilent(String roomId, int silent) {
        Map params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("silent", silent);
        MCMessage message = new MCMessage(Type.SILENT);
        message.setRoomId(roomId);
        send(silentEvent, params, message);
    }

    /**
     * 离开教室
     */
    public void leaveRoom(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        send(leaveRoomEvent, params, null);//退聊天室时，是拿不到Type
    }

    /**
     * 下课
     *
     * @param courseChatRoomId 聊天室id
     */
    public void closeCourse(String courseChatRoomId, String courseId) {
        Map<String, String> params = new HashMap<>();
        // Only courseId goes to the server; courseChatRoomId stays on the local CLOSE message that
        // onResponse hands to the listener.
        params.put("courseId", courseId);
        MCMessage message = new MCMessage(Type.CLOSE);
        message.setRoomId(courseChatRoomId);
        send(courseCloseEvent, params, message);
    }

    /**
     * 发送在线时长
     *
     * @param second   秒数
     */
    public boolean microOnline(String courseId, int second, String unique) {
        Map params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("second", second);
        params.put("unique", unique);
        // Returns send's result, so the caller can see when a disconnected state started a
        // reconnect instead of sending.
        return send(microOnlineEvent, params, new MCMessage(Type.DURATION));
    }

    /**
     * 发送
     * @param evt Socket 事件
     * @param params 参数
     * @param message 消息类型 和 对应的内容
     */
    @Override
    protected boolean send(String evt, Map<String, String> params, MCMessage message) {
        // Each branch either returns false early or falls through to the timer and super.send.
        boolean isSendSucceed = false;
        if (loginEvent.equals(evt)) {
            // Login is sent only in the CONNECTED state, so a second login once logged in is
            // dropped.
            if (state != SocketState.SOCKET_STATE_CONNECTED) return isSendSucceed;
        } else if (joinRoomEvent.equals(evt)) {
            if (loginEvent.equals(evt) && state == SocketState.SOCKET_STATE_DISCONNECT) {
                if (socket != null) socket.connect();
                return isSendSucceed;
            }
        } else if (groupMsgEvent.equals(evt)) {//群聊消息
            // The FAIL mark is not final: the message is still sent, and a successful reply in
            // onResponse sets it to SUCCESS.
            if (!ready && message != null) {
                message.setStatus(MCMessage.Status.FAIL);
            }
            if (state == SocketState.SOCKET_STATE_DISCONNECT) {
                if (socket != null) socket.connect();
                return isSendSucceed;
            }
        } else if (microOnlineEvent.equals(evt)) {
            // When disconnected, groupMsg and microOnline call socket.connect and return false without
            // sending.
            if (state == SocketState.SOCKET_STATE_DISCONNECT) {
                if (socket != null) socket.connect();
                return isSendSucceed;
            }
        } else if (!ready && message != null) {
            message.setStatus(MCMessage.Status.FAIL);
            message.setAck(true);
            if (listener != null) listener.onMessage(message);
            return isSendSucceed;
        }
        if (message != null) {
            // Only groupMsg and joinRoom arm a 20000 ms timer. If the message status is not
            // SUCCESS when the timer runs, a failure reply is fed through onResponse under
            // the event that was sent.
            if (groupMsgEvent.equals(evt) || joinRoomEvent.equals(evt)) {
                final MCMessage msg = message;
                final String sentEvent = evt;
                // 20秒内未成功则按失败处理
                ProgressTimer.schedule(20000, new ProgressTimer.Task() {
                    @Override
                    public boolean onTick() {
                        if (msg.status() != MCMessage.Status.SUCCESS) {
                            // This reply never parses with status ok, so onResponse marks the
                            // message FAIL; for joinRoom it also notifies the listener, for
                            // groupMsg it does not.
                            onResponse(sentEvent, msg, new Object[]{"{status:'fail'}," + "msg:'sss'"});
                        }
                        return false;
                    }
                });
            }
        }
        isSendSucceed = super.send(evt, params, message);
        return isSendSucceed;
    }

    /**
     * groupMsgHandler passes a null type so the type parsed from the server is kept; a body that
     * ends up with no type is dropped without notifying the listener.
     */
    private void handleEvent(Type type, Object... args) {
        if (args.length == 0) return;
        String response = (String) args[0];
        Reply<MCMessage> reply = new Reply<>();
        if (parseResponse(response, MCMessage.class, reply) && reply.data != null) {
            MCMessage body = reply.data;
            body.setStatus(MCMessage.Status.SUCCESS);
            if (type != null) {
                body.setType(type);
            }
            if (listener != null && body.getType() != null) {
                listener.onMessage(body);
            }
        }
    }

    /**
     * Expects a JSON object with message and status strings; success needs status equal to ok in
     * any letter case. A missing message or status throws inside getString and yields false, as
     * does empty or unparseable input. reply.message and reply.status are filled before the status
     * check, so callers can read a failure status such as out.
     */
    private boolean parseResponse(String response, Class clazz, Reply reply) {
        boolean isSuccess = false;
        LogUtils.e("sockio ----> ", response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                String message = json.getString("message");
                String status = json.getString("status");

                if (reply != null) {
                    reply.message = message;
                    reply.status = status;
                }
                if (status != null && "ok".equals(status.toLowerCase())) {
                    if (json.has("data") && reply != null) {
                        String result = json.getString("data");
                        if (clazz != null && !TextUtils.isEmpty(result)) {
                            reply.data = gson.fromJson(result, clazz);
                        }
                    }
                    isSuccess = true;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return isSuccess;
    }

    @Override
    protected void onReset() {
        super.onReset();
        ready = false;
    }


    //撤回消息
    private Emitter.Listener revokeHandler = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            handleEvent(Type.REVOKE, args);
        }
    };

    //server端主动断掉
    private Emitter.Listener offLineHandler = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Posts the same StatusEvent as a login reply with status out, without calling the
            // listener.
            EventBus.getDefault().post(new StatusEvent(666));
        }
    };

    private Emitter.Listener groupMsgHandler = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            handleEvent(null, args);
        }
    };

    private Emitter.Listener closeHandler = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            handleEvent(Type.CLOSE, args);
        }
    };

    private Emitter.Listener silentHandler = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            handleEvent(Type.SILENT, args);
        }
    };

    /**
     * Study and reward pushes are forced to their own types, overriding any type in the payload.
     */
    private Emitter.Listener studyHandler = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            handleEvent(Type.STUDY, args);
        }
    };

    private Emitter.Listener rewardHandler = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            handleEvent(Type.REWARD, args);
        }
    };

    public void setListener(CourseListener listener) {
        this.listener = listener;
    }

    /**
     * Clears only when the given listener is the current one, so removing an older listener leaves
     * a newer one in place.
     */
    public void removeListener(CourseListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public interface CourseListener {
        void onLogin(int code);

        void onMessage(MCMessage message);

        void onLocalMessage(MCMessage message);//显示 待发送 状态的消息
    }

    /**
     * Parsed reply envelope; data is set only when status is ok and a non-empty data field is
     * present.
     */
    static class Reply<T> {
        String status;
        String message;
        T data;
    }


}
