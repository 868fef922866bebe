// Stand-in for the Gensee SDK's chat callback.
package com.gensee.callback;

import com.gensee.entity.ChatMsg;

public interface IChatCallBack {
    void onChatJoinConfirm(boolean result);
    void onChatEnable(boolean enable);
    void onChatCensor(long id, String name);
    void onChatMessage(ChatMsg msg);
}
