// Stand-in for the Gensee SDK's audio callback.
package com.gensee.callback;

public interface IAudioCallBack {
    void onAudioJoinConfirm(boolean result);
    void onAudioMicOpened();
    void onAudioMicClosed();
    void onAudioMicAvailable(boolean available);
    void onAudioSpeakerOpened();
    void onAudioLevel(int level, long speaker);
}
