/*
 * Wraps the RongIMClient chat-room API in static methods and relays its events to registered
 * Android Handlers. After init installs the receive listener, a caller sets the current user,
 * connects and joins a chat room. joinChatRoom stores the room id that quitChatRoom and
 * sendMessage reuse later. Sent, failed and received messages each become an android.os.Message
 * whose what is one of the MSG_ constants, posted to each handler in a snapshot of the shared
 * list.
 */
package cn.rongcloud.live;

import android.content.Context;
import android.os.Handler;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

public class RongLiveChatManager {
    /**
     * Event codes placed in android.os.Message.what. A failed send also puts the error code value
     * in arg1, 0 in arg2 and the content in obj.
     */
    public static final int MSG_RECEIVED = 0;
    public static final int MSG_SEND_SUCCESS = 1;
    public static final int MSG_SEND_FAILED = -1;

    private static UserInfo currentUser;
    private static String targetId;

    /**
     * Shared across callers; every access below is synchronized on this list itself.
     */
    private static ArrayList<Handler> handlers = new ArrayList<>();

    public static void init(Context context, String token) {
        RongIMClient.init(context, token);
        // receiveListener is a static field declared further down, but static initializers finish
        // at class load, before any call to init, so it is already set here.
        RongIMClient.setOnReceiveMessageListener(receiveListener);
    }

    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static void registerMessageType(Class<? extends MessageContent> messageData) {
        try {
            RongIMClient.registerMessageType(messageData);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects with the given key and reports the connect outcome through the callback; no
     * listener list is touched.
     */
    public static void registerListener(String key, RongIMClient.ConnectCallback listener) {
        RongIMClient.connect(key, listener);
    }

    public static void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public static void joinChatRoom(String chatRoomId, int count, RongIMClient.OperationCallback callback) {
        // Remembered so that quitChatRoom and sendMessage target this room; joining another room
        // replaces it.
        targetId = chatRoomId;
        RongIMClient.getInstance().joinChatRoom(targetId, count, callback);
    }

    public static void quitChatRoom(RongIMClient.OperationCallback callback) {
        // Uses the room from the last joinChatRoom; before any join, targetId is still null.
        RongIMClient.getInstance().quitChatRoom(targetId, callback);
    }

    public static void sendMessage(final MessageContent content) {
        // Checked before anything is built, because the user info is attached to the outgoing
        // content; without a user the method throws instead of sending.
        if (currentUser == null) {
            throw new RuntimeException("currentUser should not be null.");
        }

        content.setUserInfo(currentUser);

        // Built as a CHATROOM message addressed to the room stored by joinChatRoom.
        Message message = Message.obtain(targetId, Conversation.ConversationType.CHATROOM, content);

        RongIMClient.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                // Handlers receive the same content instance that was passed to sendMessage, not
                // the Message wrapper.
                dispatchEventWithObject(MSG_SEND_SUCCESS, content);
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                // arg1 carries the error code value
                dispatchEventWithArgs(MSG_SEND_FAILED, errorCode.getValue(), 0, content);
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public static void addHandler(Handler handler) {
        synchronized (handlers) {
            // Duplicates are ignored, so adding one handler twice still yields one message per
            // event.
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public static void removeHandler(Handler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    /**
     * Copied under the lock so dispatch loops without holding it, and a handler added or removed
     * mid-dispatch does not disturb the loop.
     */
    private static ArrayList<Handler> snapshotHandlers() {
        synchronized (handlers) {
            return new ArrayList<>(handlers);
        }
    }

    private static void dispatchEvent(int eventType) {
        for (Handler handler : snapshotHandlers()) {
            // Each handler needs its own Message, because one android.os.Message can sit in only
            // one queue at a time.
            android.os.Message message = android.os.Message.obtain();
            message.what = eventType;
            handler.sendMessage(message);
        }
    }

    private static void dispatchEventWithObject(int eventType, Object object) {
        for (Handler handler : snapshotHandlers()) {
            android.os.Message message = android.os.Message.obtain();
            message.what = eventType;
            message.obj = object;
            handler.sendMessage(message);
        }
    }

    private static void dispatchEventWithArgs(int eventType, int arg1, int arg2, Object object) {
        for (Handler handler : snapshotHandlers()) {
            android.os.Message message = android.os.Message.obtain();
            message.what = eventType;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = object;
            handler.sendMessage(message);
        }
    }

    private static RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int i) {
            // Only the content is forwarded; the Message wrapper and the int argument are dropped.
            dispatchEventWithObject(MSG_RECEIVED, message.getContent());
            return false;
        }
    };
}
