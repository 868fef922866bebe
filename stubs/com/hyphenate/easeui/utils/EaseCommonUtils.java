// Stand-in for the app's EaseUI fork: EaseCommonUtils, turning the server's chat records into chat messages.
package com.hyphenate.easeui.utils;

import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.im.IMMessage;
import com.cyvoto.live.model.im.MCMessage;

import java.util.ArrayList;
import java.util.List;

public class EaseCommonUtils {

    /** One sent message per record: the current user's own as SEND, the others' as RECEIVE. */
    public static List<MCMessage> convertToEMessage(List<IMMessage> records) {
        List<MCMessage> messages = new ArrayList<>();
        if (records == null) {
            return messages;
        }
        String me = CurrentUserManager.getInstance().getCurrentUserId();
        for (IMMessage record : records) {
            MCMessage message = new MCMessage(toType(record.getType()));
            message.setMsgId(record.getMsgId());
            message.setBody(record.getBody());
            message.setUserId(record.getUserId());
            message.setFrom(record.getUserId());
            message.setUserName(record.getUserName());
            message.setMsgTime(record.getMsgTime());
            message.setLocalTime(record.getMsgTime());
            message.setDuration(record.getLength());
            message.setWidth(record.getWidth());
            message.setHeight(record.getHeight());
            message.setChatType(MCMessage.ChatType.GroupChat);
            message.setDirect(me != null && me.equals(record.getUserId()) ? MCMessage.Direct.SEND : MCMessage.Direct.RECEIVE);
            message.setStatus(MCMessage.Status.SUCCESS);
            messages.add(message);
        }
        return messages;
    }

    private static MCMessage.Type toType(String type) {
        if ("img".equals(type)) {
            return MCMessage.Type.IMAGE;
        } else if ("audio".equals(type)) {
            return MCMessage.Type.VOICE;
        } else if ("reward".equals(type)) {
            return MCMessage.Type.REWARD;
        }
        return MCMessage.Type.TXT;
    }
}
