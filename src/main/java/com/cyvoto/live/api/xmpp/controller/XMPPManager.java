/*
 * Singleton that drives login on top of the base connection handling. It registers itself as the
 * base Listener: a successful connect sends a jabber:iq:auth IQ carrying the username, resource
 * and a JSON password, and the auth reply sets the state to logged in or disconnected. A 12-second
 * timer, started each time a connect attempt begins, restarts login if it has not succeeded. IQs
 * in the nuo:topic:info or nuo:live:info namespaces are passed to LiveAnswerProvider, and
 * connection events are relayed to a separate outer listener.
 */
package com.cyvoto.live.api.xmpp.controller;

import android.os.Handler;
import android.os.Message;

import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.api.xmpp.provider.LiveAnswerProvider;
import com.cyvoto.live.api.xmpp.util.XMPPElement;
import com.cyvoto.live.api.xmpp.util.XMPPXMLParser;
import com.cyvoto.live.model.user.UserInfo;
import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.UnparsedIQ;

/**
 * 管理XMPP链接，登陆逻辑，并且负责协调所有的子模块
 */

public class XMPPManager extends XMPPDataController implements XMPPDataController.Listener{
    /**
     * This field is separate from the base class's listener, which is always this manager;
     * onConnect, onLogin and onDisconnect are relayed to it, but onStartConnect is not.
     */
    private XMPPDataController.Listener listener;
    static XMPPManager instance = null;

    public Listener getListener() {
        return listener;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static XMPPManager getInstance() {
        if (instance == null) {
            instance = new XMPPManager();
        }
        return instance;
    }

    /**
     * The stored current user's id and sskey are picked up here, so the connect thread can start
     * without an explicit login call.
     */
    private XMPPManager() {
        mLiveAnswerProvider.dataController = this;
        xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
        UserInfo user =  CurrentUserManager.getInstance().getCurrentUser();
        if (user!= null) {
            mUserId = user.getId();
            mToken = user.getSskey();
        }
        super.setListener(this);
    }

    private Handler timeoutHandler = new Handler();
    private Runnable timeoutRunable;

    /**
     * Any pending timer is cancelled first, so at most one timeout is ever queued.
     */
    private void startLoginTimeout() {
        stopLoginTimeout();
        timeoutRunable = new Runnable() {
            @Override
            public void run() {
                if (xmppState != XMPP_STATE.XMPP_STATE_LOGINED) {
                    showMsg("xmpp 登陆超时");
                    xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
                    // The state is set to disconnected first so login calls connect, which wakes
                    // the connect thread for a fresh attempt.
                    login(mUserId , mToken);//自动重连
                }
            }
        };
        timeoutHandler.postDelayed(timeoutRunable, 12000);
    }

    private void stopLoginTimeout() {
        if (timeoutRunable != null) {
            timeoutHandler.removeCallbacks(timeoutRunable);
        }
    }

    /**
     * A new connect is started only when the state is disconnected; otherwise the new credentials
     * take effect on the next connect or login.
     */
    public void login(String userId, String token) {
        mUserId = userId;
        mToken = token;
        if (xmppState == XMPP_STATE.XMPP_STATE_DISCONNECT) {
            super.setListener(this);
            connect(mUserId);
        }
    }
    public LiveAnswerProvider mLiveAnswerProvider = new LiveAnswerProvider();

    //处理消息
    @Override
    protected void onReviceIQPacket(Stanza packet) {
        // Hands the stanza from the Smack thread to the handler, which runs on the Looper of the
        // thread that created this manager.
        Message msg = handler.obtainMessage(0, packet);
        handler.sendMessage(msg);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Stanza  packet = (Stanza)msg.obj;
            // Only UnparsedIQ instances are handled; any other stanza type is dropped.
            if (packet instanceof UnparsedIQ) {
                UnparsedIQ iq = (UnparsedIQ)packet;
                boolean isResult = iq.getType() == IQ.Type.result;
                if (iq.getContent() != null) {
                    String uri = iq.getContent().toString(); //json数据
                    LogUtils.e("tag","xxx-iq content" + iq.toXML());
                    if("jabber:iq:auth".equals(iq.getChildElementNamespace())) {
                        XMPPXMLParser parser = new XMPPXMLParser();
                        if(parser.parse(uri)) {
                            String resultCode = parser.getChildByName(parser.getRootElement(), "errorcode");
                            // An errorcode of "500" counts as success even when the IQ type is not
                            // result; content that fails to parse always counts as failure.
                            isResult = "500".equals(resultCode) ? true : isResult;
                        }else {
                            isResult = false;
                        }
                        XMPPManager.this.onLogin(isResult);//发送xmpp服务器的登陆验证返回
                    } else if ("nuo:topic:info".equals(iq.getChildElementNamespace()) || "nuo:live:info".equals(iq.getChildElementNamespace())) {
                        // IQs in any other namespace are ignored.
                        mLiveAnswerProvider.didReceiveIQ(isResult,uri,iq);//传递给子模块处理
                    }
                }
            }
        }
    };

    //发起xmpp登陆信息
    public void xmppLogin() {
        // Without both credentials nothing is sent and the state is left unchanged.
        if (mToken != null && mUserId != null) {
            try {
                LogUtils.e("xmpp", "----->xmppLogin");
                xmppState = XMPP_STATE.XMPP_STATE_LOGINING;
                // The jabber:iq:auth namespace is what lets sendIQ send this before the state is
                // logged in.
                XMPPElement element = new XMPPElement(null, null, "jabber:iq:auth");
                element.addChildElement(new XMPPElement("username", mUserId));
                element.addChildElement(new XMPPElement("resource", "PH-android-nuo-1"));
                Map<String, String> map = new HashMap<>();
                // The password is JSON such as {"token":…,"status":"0","version":…}; key order is
                // not fixed because the map is a HashMap.
                map.put("token", mToken);
                map.put("status", "0");
                map.put("version", AppUtils.getAppVersionName(Utils.getContext()));
                String json = new Gson().toJson(map);
                XMPPElement pwd = new XMPPElement("password", json);
                element.addChildElement(pwd);
                sendIQ(IQ.Type.set, mServiceJid, false, element);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //XMPPDataController.Listener
    @Override
   public void onStartConnect() {
        // The timer restarts on every connect attempt, so a slow connect plus login has 12 seconds
        // in total.
        startLoginTimeout();
    }


    //链接成功
    @Override
    public void onConnect(boolean onConnect) {
        if (onConnect) {
            xmppLogin();
        }
        if (listener != null) {
            listener.onConnect(onConnect);
        }
    }

    //登陆
    @Override
    public void onLogin(boolean onLogin) {
        // A login reply of either kind cancels the pending timeout.
        stopLoginTimeout();
        showMsg("xmpp登陆" + (onLogin ? "成功" : "失败"));
        if (onLogin) {
            xmppState = XMPP_STATE.XMPP_STATE_LOGINED;
        } else {
            xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
        }
        if (listener != null) {
            listener.onLogin(onLogin);
        }
    }

    //断开连接
    @Override
    public void onDisconnect() {

        if (listener != null) {
            listener.onDisconnect();
        }
    }


    @Override
    public void loginOut() {
        // The timer is stopped before the credentials are cleared so a pending timeout does not
        // call login again.
        stopLoginTimeout();
        super.loginOut();
    }
}
