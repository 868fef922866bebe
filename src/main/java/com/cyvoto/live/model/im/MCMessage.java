/*
 * A serializable chat message that holds content, addressing, timing, delivery flags and a
 * lifecycle status. The constructor gives each message a random local id and the status CREATE.
 * After that, setStatus stores each new status and reports SUCCESS, FAIL or INPROGRESS to an
 * optional callback. The body field serves as both the text and the URL. getType prefers a raw
 * string tag over the enum passed in. The text, image and voice factory methods build outgoing
 * messages marked SEND. getMsgId returns the local id until a server id is assigned.
 */
package com.cyvoto.live.model.im;

import java.io.Serializable;
import java.util.UUID;

/**
 * 聊天消息
 */
public class MCMessage implements Serializable {

    /**
     * isAck and acked are separate fields with their own accessors, so setting one leaves the
     * other unchanged.
     */
    boolean isAck;
    String body;
    int code;
    String localId;
    String roomId;
    String localurl;
    /**
     * Read and written only through getDuration and setDuration, for example the recording length
     * passed to createVoiceSendMessage.
     */
    int length;
    Type msgType;
    String width;
    String height;
    Status status;//创建 成功 失败
    ChatType chatType;
    int silent;
    /**
     * Raw string tag that getType checks before msgType. Exactly "txt", "img", "audio" and
     * "reward" override the enum, and the match is case-sensitive.
     */
    String type;
    long msgTime;
    long localTime;
    boolean unread;
    boolean listened;
    boolean acked;
    boolean delivered;
    String msgId;
    String from;//聊天的用户从哪里来
    String to;
    String userId;
    String userName;
    Object userData;
    String total;
    /**
     * Must be registered before the status changes it should hear about, because setStatus
     * notifies only at the moment of the change.
     */
    MCCallBack messageStatusCallBack;
    int progress;
    Direct direct;

    /**
     * 消息的创建 成功  失败
     */
    public enum Status {
        SUCCESS,
        FAIL,
        INPROGRESS,
        CREATE
    }

    /**
     * 当前消息 是从用户发出去的还是接收到的
     */
    public enum Direct{
        SEND,
        RECEIVE
    }

    /**
     * 聊天类型
     */
    public static enum ChatType {
        Chat,//单聊
        GroupChat,//群
        ChatRoom;//聊天室
    }

    /*消息回调*/
    public interface MCCallBack {

        /**
         * 消息状态 成功回调
         */
        void onSuccess();

        /**
         * 错误回调
         *
         * @param code
         * @param error
         */
        void onError(int code, String error);

        /**
         * 进度
         *
         * @param progress
         * @param status
         */
        void onProgress(int progress, String status);
    }

    /**
     * 消息类型
     */
    public static enum Type {
        TXT,//文字消息
        IMAGE,//图片消息
        VIDEO,//视频消息
        LOCATION,//地理位置消息
        VOICE,//原生语音
        FILE,//文件类消息
        CMD,//透传消息
        STUDY,//学生跟老师的直播间单聊
        SILENT,//禁言
        JOIN,//进入，离开
        REVOKE,//撤回
        DURATION,//时长
        CLOSE,//关闭直播间
        REWARD;//打赏
    }


    public MCMessage(Type msgType) {
        this.msgType = msgType;
        // A random UUID with its four hyphens removed leaves a 32-character hex string. It acts as
        // the message id until setMsgId stores a non-null value.
        localId = UUID.randomUUID().toString().replaceAll("-", "");
        // This passes through setStatus, but no callback exists yet during construction and CREATE
        // notifies nothing, so it only sets the field.
        setStatus(Status.CREATE);
    }

    /**
     * 当前消息状态
     *
     * @return
     */
    public Status status() {
        return status;
    }

    /**
     * Only SUCCESS, FAIL and INPROGRESS reach the callback, and CREATE is stored silently. FAIL
     * reports code 0 with a null error. INPROGRESS reports 0 with a null status, not the progress
     * field. Setting the same status twice notifies twice.
     */
    public void setStatus(Status status) {
        this.status = status;

        if (messageStatusCallBack != null) {
            if (status == Status.SUCCESS) {
                messageStatusCallBack.onSuccess();
            } else if (status == Status.FAIL) {
                messageStatusCallBack.onError(0, null);
            } else if (status == Status.INPROGRESS) {
                messageStatusCallBack.onProgress(0, null);
            }
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isAck() {
        return isAck;
    }

    public void setAck(boolean ack) {
        isAck = ack;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }


    public Status getStatus() {
        return status;
    }

    /**
     * Text is an alias for body, and getUrl and setUrl share that same field, so setting a URL
     * replaces any text and the reverse.
     */
    public String getTxt() {
        return getBody();
    }

    public void setTxt(String txt) {
        setBody(txt);
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 本地路径
     *
     * @return
     */
    public String getLocalurl() {
        return localurl;
    }

    public void setLocalurl(String localurl) {
        this.localurl = localurl;
    }

    /**
     * Reads the same body field as getTxt, not localurl. A freshly built image or voice message
     * therefore returns null here until setUrl is called.
     */
    public String getUrl() {
        return getBody();
    }

    public void setUrl(String url) {
        setBody(url);
    }

    public int getDuration() {
        return length;
    }

    public void setDuration(int time) {
        length = time;
    }

    /**
     * Example: if type is "audio" and msgType is TXT, this returns VOICE. If type is null, "video"
     * or "IMG", no tag matches and msgType is returned unchanged.
     */
    public Type getType() {
        if ("txt".equals(type)) {
            return Type.TXT;
        } else if ("img".equals(type)) {
            return Type.IMAGE;
        } else if ("audio".equals(type)) {
            return Type.VOICE;
        } else if ("reward".equals(type)) {
            return Type.REWARD;
        } else {
            return msgType;
        }
    }

    /**
     * Sets only msgType. If the string type field holds one of the four recognised tags, getType
     * keeps returning the tag's value and ignores this one.
     */
    public void setType(Type type) {
        msgType = type;
    }

    public int getSilent() {
        return silent;
    }

    public void setSilent(int silent) {
        this.silent = silent;
    }


    /**
     * 创建发送消息
     *
     * @param type
     * @return
     */
    public static MCMessage createSendMessage(Type type) {
        return null;
    }

    /**
     * 创建接收消息
     *
     * @param type
     * @return
     */
    public static MCMessage createReceiveMessage(Type type) {
        return null;
    }

    /**
     * 创建文字发送消息
     *
     * @param content
     * @param to
     * @return
     */
    public static MCMessage createTxtSendMessage(String content, String to) {
        // The content goes into body through setTxt. The from, chatType and roomId fields stay
        // null for the caller to fill in.
        MCMessage message = new MCMessage(Type.TXT);
        message.setTo(to);
        message.setTxt(content);
        message.setDirect(Direct.SEND);
        return message;
    }

    /**
     * 创建视频发送消息
     *
     * @param localUrl
     * @param duration
     * @param userName
     * @return
     */
    public static MCMessage createVideoSendMessage(String localUrl, int duration,
            String userName) {
        return null;
    }

    /**
     * 创建图片消息
     *
     * @param to
     * @param localUrl
     * @return
     */
    public static MCMessage createImageSendMessage(String to, String localUrl) {
        // The image path is kept in localurl, and body stays null until a URL is set.
        MCMessage message = new MCMessage(Type.IMAGE);
        message.setTo(to);
        message.setLocalurl(localUrl);
        message.setDirect(Direct.SEND);

        return message;
    }

    /**
     * 创建语音消息
     *
     * @param filepath
     * @param toChatUsername
     * @param length
     * @return
     */
    public static MCMessage createVoiceSendMessage(String filepath, String toChatUsername,
            int length) {
        // The file path goes into localurl and the length into the duration field. Both the status
        // CREATE and the direction SEND are set before the message is returned.
        MCMessage message = new MCMessage(Type.VOICE);
        message.setTo(toChatUsername);

        message.setLocalurl(filepath);
        message.setDuration(length);

        message.setDirect(Direct.SEND);

        return message;
    }

    /**
     * 创建位置消息
     *
     * @param latitude
     * @param longitude
     * @param locationAddress
     * @param toChatUsername
     * @return
     */
    public static MCMessage createLocationSendMessage(double latitude, double longitude,
            String locationAddress, String toChatUsername) {
        return null;
    }

    /**
     * 创建文件消息
     *
     * @param localUrl
     * @param to
     * @return
     */
    public static MCMessage createFileSendMessage(String localUrl, String to) {
        return null;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        // Example: a new message returns its 32-character local id here, and after setMsgId("abc")
        // it returns "abc". Passing null to setMsgId brings back the local id.
        return msgId == null ? localId : msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public MCCallBack getMessageStatusCallBack() {
        return messageStatusCallBack;
    }

    public void setMessageStatusCallBack(MCCallBack messageStatusCallBack) {
        this.messageStatusCallBack = messageStatusCallBack;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    /**
     * Like status() and direct(), this accessor has no get prefix. setStatus never updates this
     * value and never reads it, so progress must be set separately.
     */
    public int progress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirect(Direct direct) {
        this.direct = direct;
    }

}
