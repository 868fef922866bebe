// Stand-in for the Gensee SDK's screen-share callback.
package com.gensee.callback;

public interface IAsCallBack {
    void onAsJoinConfirm(boolean result);
    void onAsBegin(long id);
    void onAsEnd();
    void onAsData(byte[] data, int width, int height);
}
