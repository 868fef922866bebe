// Stand-in for the Gensee SDK's video callback.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IVideoCallBack {
    void onVideoJoinConfirm(boolean result);
    void onVideoCameraAvailiable(boolean avail);
    void onVideoCameraOpened();
    void onVideoCameraClosed();
    void onVideoJoin(UserInfo user);
    void onVideoLeave(long id);
    void onVideoActived(UserInfo user, boolean actived);
    void onVideoDisplay(UserInfo user);
    void onVideoUndisplay(long id);
    void onVideoDataRender(long id, int width, int height, int rotation, float dgr, byte[] data);
}
