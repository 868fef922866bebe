// Stand-in for the Gensee SDK's on-line player base and its listener.
package com.gensee.media;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;

import java.util.List;

public abstract class GSOLPlayer {
    public interface OnOLPlayListener {
        void onInit(int errCode, boolean logined, int duration, List<DocInfo> docs);
        void onPlayStop();
        void onPosition(int position);
        void onVideoStart();
        void onVideoSize(int position, int width, int height);
        void onPageSize(int position, int width, int height);
        void onSeek(int position);
        void onAudioLevel(int level);
        void onError(int errCode);
        void onPlayPause();
        void onPlayResume();
        void onChat(List<ChatMsg> chats);
        void onDocInfo(List<DocInfo> docs);
        void onCaching(boolean caching);
        void onChatCensor(String user, String code);
    }
}
