// Stand-in for RongCloud IMLib's RongIMClient (a sign-in and messaging service): accepts any issued token; chat rooms live in this process, so a client in a room gets what the room's other clients send, and a send is confirmed to its sender. getInstance() is the app's client; another member is a client made with its token and listener.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<Class<? extends MessageContent>> MESSAGE_TYPES = new HashSet<>();
    private static final Map<String, List<RongIMClient>> ROOMS = new HashMap<>();
    private static String appKey;

    private OnReceiveMessageListener receiveListener;
    private String token;
    private String chatRoomId;
    private int lastMessageId;

    private RongIMClient() {
    }

    /** Another member of the rooms, signed in with its own token, hearing them through listener. */
    public RongIMClient(String token, OnReceiveMessageListener listener) {
        this.token = token;
        this.receiveListener = listener;
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002),
        RC_CONNECTION_NOT_READY(-1004),
        NOT_IN_CHATROOM(23406);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        // The type is recorded without any check, so this stub never throws
        // AnnotationNotFoundException, which the real SDK throws for a class that lacks its
        // message tag annotation.
        MESSAGE_TYPES.add(type);
    }

    /** An empty token is refused; any other is taken as issued by the app's server. The user id reported is the token. */
    public static void connect(final String token, final ConnectCallback callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (appKey == null) {
                    callback.onError(ErrorCode.RC_CONNECTION_NOT_READY);
                } else if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    INSTANCE.token = token;
                    callback.onSuccess(token);
                }
            }
        });
    }

    public void disconnect() {
        token = null;
        leave();
    }

    private void leave() {
        if (chatRoomId != null) {
            ROOMS.get(chatRoomId).remove(this);
            chatRoomId = null;
        }
    }

    /**
     * defMessageCount is ignored here, while the real SDK uses it to fetch that many recent room
     * messages on joining.
     */
    public void joinChatRoom(final String chatRoomId, int defMessageCount, final OperationCallback callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    callback.onError(ErrorCode.RC_CONNECTION_NOT_READY);
                } else {
                    // a client is in one chat room at a time
                    leave();
                    RongIMClient.this.chatRoomId = chatRoomId;
                    if (!ROOMS.containsKey(chatRoomId)) ROOMS.put(chatRoomId, new ArrayList<RongIMClient>());
                    ROOMS.get(chatRoomId).add(RongIMClient.this);
                    if (callback != null) callback.onSuccess();
                }
            }
        });
    }

    public void quitChatRoom(final String chatRoomId, final OperationCallback callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (chatRoomId == null || !chatRoomId.equals(RongIMClient.this.chatRoomId)) {
                    callback.onError(ErrorCode.NOT_IN_CHATROOM);
                } else {
                    leave();
                    callback.onSuccess();
                }
            }
        });
    }

    /** The callbacks, as the join's, may be left out (null). */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final SendMessageCallback callback, final ResultCallback<Message> resultCallback) {
        // pushContent and pushData are ignored by this stub, while the real SDK uses them for the
        // push notification shown to a receiver who is offline.
        final int messageId = ++lastMessageId;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || !message.getTargetId().equals(chatRoomId)) {
                    callback.onError(messageId, token == null ? ErrorCode.RC_CONNECTION_NOT_READY : ErrorCode.NOT_IN_CHATROOM);
                    resultCallback.onError(token == null ? ErrorCode.RC_CONNECTION_NOT_READY : ErrorCode.NOT_IN_CHATROOM);
                } else {
                    for (RongIMClient member : ROOMS.get(chatRoomId)) {
                        if (member != RongIMClient.this && member.receiveListener != null) {
                            // left is always 0 here, while the real SDK passes how many messages
                            // of the received batch are still to come.
                            member.receiveListener.onReceived(message, 0);
                        }
                    }
                    if (callback != null) callback.onSuccess(messageId);
                    if (resultCallback != null) resultCallback.onSuccess(message);
                }
            }
        });
    }
}
