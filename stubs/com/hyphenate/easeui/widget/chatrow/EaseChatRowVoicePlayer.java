// Stand-in for the app's EaseUI fork: EaseChatRowVoicePlayer; voice messages play through the app's IjkPlayer, so it reports that player.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;

import com.cyvoto.live.ui.player.control.PlayState;
import com.cyvoto.live.ui.player.engine.IjkPlayer;

public class EaseChatRowVoicePlayer {

    private static final EaseChatRowVoicePlayer INSTANCE = new EaseChatRowVoicePlayer();

    public static EaseChatRowVoicePlayer getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return IjkPlayer.getInstance().getState() == PlayState.STATE_PLAY;
    }

    public String getCurrentPlayingId() {
        return IjkPlayer.getInstance().getMsgId();
    }
}
