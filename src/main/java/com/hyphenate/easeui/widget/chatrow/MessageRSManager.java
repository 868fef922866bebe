package com.hyphenate.easeui.widget.chatrow;

import com.cyvoto.live.api.session.CurrentUserManager;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MessageRSManager {
    Map<String,Set<String>> mapCache = new HashMap<String,Set<String>>();
    static MessageRSManager instance;

    public static MessageRSManager getInstance(){
        if(instance==null){
            instance = new MessageRSManager();
        }
        return instance;
    }

    public void setReadMessageState(String messageId, String to){
        Set<String> messageIdSet = getMessageIdSet(to);
        if(messageIdSet==null){
            messageIdSet = new HashSet<>();
            mapCache.put(to, messageIdSet);
        }
        messageIdSet.add(messageId);
        Hawk.put("msg_state_"+CurrentUserManager.getInstance().getCurrentUserId()+"_"+to, messageIdSet);
    }
    public boolean getReadMessageState(String messageId, String to){
        Set<String> messageIdSet = getMessageIdSet(to);
        if(messageIdSet==null) {
            return false;
        }else{
            return messageIdSet.contains(messageId);
        }
    }
    public Set<String> getMessageIdSet(String to){
        Set<String> messageIdSet = mapCache.get(to);
        if(messageIdSet==null){
            messageIdSet = (Set<String>) Hawk.get("msg_state_"+CurrentUserManager.getInstance().getCurrentUserId()+"_"+to);
            if(messageIdSet!=null){
                mapCache.put(to,messageIdSet);
            }
        }
        return messageIdSet;
    }
    public void clear(){
        mapCache.clear();
    }
}
