// Stand-in for the Gensee SDK's room callback.
package com.gensee.callback;

import android.content.Context;

import com.gensee.common.ServiceType;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

public interface IRoomCallBack {
    void onInit(boolean ok);
    void onJoin(boolean joined);
    void onRoomJoin(int result, UserInfo self, boolean automic);
    void onRoomLeave(int reason);
    void onRoomReconnecting();
    void onRoomLock(boolean lock);
    void onRoomUserJoin(UserInfo user);
    void onRoomUserUpdate(UserInfo user);
    void onRoomUserLeave(UserInfo user);
    Context onGetContext();
    ServiceType getServiceType();
    void onRoomPublish(State state);
    void onRoomRecord(State state);
    void onRoomData(String json, long id);
    void onRoomBroadcastMsg(String msg);
    void onRoomRollcall(int timeLen);
    void onRoomRollcallAck(long id);
    void onRoomHandup(long id, String name);
    void onRoomHanddown(long id);
    void OnUpgradeNotify(String url);
    void onFreeMode(boolean yes);
    void onLottery(byte cmd, String info);
    void onChatMode(int mode);
    String onSettingQuery(String key);
    int onSettingQuery(String key, int def);
    void onSettingSet(String key, int value);
    void onSettingSet(String key, String value);
    void onNetworkBandwidth(int up, int down);
    void onNetworkReport(byte level);
    void onRoomPhoneCallingStatus(String name, int duration, int status);
    void onRoomPhoneServiceStatus(boolean enabled);
}
