/*
 * Keeps one Smack TCP connection to an XMPP server alive using a background thread. While a user
 * id and token are set and the state is disconnected, the thread builds the connection through
 * setupStream on first use and calls connect. It then waits up to 15 seconds or until notified,
 * and sends a whitespace keep-alive once the countdown runs out. Connection callbacks update
 * xmppState and forward events to the registered Listener. Every incoming IQ goes to
 * onReviceIQPacket for subclasses to handle, and sendIQ refuses to send until the state is logged
 * in, except for jabber:iq:auth queries.
 */
package com.cyvoto.live.api.xmpp.controller;

import android.os.Handler;

import com.cyvoto.live.api.xmpp.constant.XMPPConstant;
import com.cyvoto.live.api.xmpp.util.XMPPElement;
import com.blankj.utilcode.utils.LogUtils;

import java.net.InetAddress;

import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * 直播答疑xmpp聊天数据管理
 */

public class XMPPDataController {


    /**
     * Within this class only the disconnected, connecting and connected states are ever assigned;
     * the two login states are set by subclasses and only read here.
     */
    public enum XMPP_STATE {
        XMPP_STATE_DISCONNECT,// 未连接
        XMPP_STATE_CONNECTING,// 正在连接
        XMPP_STATE_CONNECTED,// 已连接
        XMPP_STATE_LOGINING, // 正在发送登陆信息
        XMPP_STATE_LOGINED, // 登陆成功
    }

    /**
     * Both mUserId and mToken must be non-null for the connect thread to attempt a connection;
     * loginOut clears them so the loop stops reconnecting.
     */
    protected String mUserId;// 用户内部ID
    protected String mToken;
    private final String mServiceDomain = XMPPConstant.XMPP_DOMAIN;
    public Jid mServiceJid;
    private Jid myJid;
    private final String RESOURCE = "PH-android-nuo-1";

    /**
     * Counter for stanza ids, post-incremented by sendIQ, so ids run "0", "1", "2" and so on for
     * the life of the object.
     */
    private int elementID;
    protected XMPP_STATE xmppState;
    /**
     * The host is the part before the colon of the cyvoto.xmpp system property, which must have
     * the form host:port. A value without a colon makes the port field below throw during
     * construction.
     */
    private String host = System.getProperty("cyvoto.xmpp", "192.168.13.22:5222").split(":")[0];
    /**
     * Passed to setupStream, which uses it only when the host name argument is null.
     */
    byte[] ipAddr = new byte[]{120, 77, -88, -111};
    private int port = Integer.parseInt(System.getProperty("cyvoto.xmpp", "192.168.13.22:5222").split(":")[1]);
    private Listener listener;
    protected MyXMPPTCPConnection connection;

    public XMPP_STATE getXmppState() {
        return xmppState;
    }

    //连接
    protected Thread thread;
    /**
     * Number of connect-thread wake-ups allowed without outgoing traffic before a keep-alive is
     * sent.
     */
    private final int KEEPALIVE_COUNT = 2;
    private int keepAlive = KEEPALIVE_COUNT;

    Handler handler = new Handler();

    // 1 连接初始化
    public boolean setupStream(String url, byte[] ipAddr, int port) {
        try {
            InetAddress inetAddress = null;
            if (url != null) {
                // getByName may do a blocking DNS lookup, which is why this runs on the connect
                // thread rather than the caller's thread.
                inetAddress = InetAddress.getByName(url);
            } else {
                inetAddress = InetAddress.getByAddress(ipAddr);
            }
            mServiceJid = JidCreate.from(mServiceDomain);
            XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder()
                    .setPort(port)
                    .setConnectTimeout(12000) //12秒
                    .setDebuggerEnabled(false)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setXmppDomain(mServiceDomain);
            builder.setHostAddress(inetAddress);
            // The state is reset before the connection object is created, so the connected
            // callback is what moves it forward.
            xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
            connection = new MyXMPPTCPConnection(builder.build());
            connection.setReplyTimeout(6000);//设置回包超时时间
            connection.addConnectionListener(new ConnectionListener() {
                @Override
                public void connected(XMPPConnection xmppConnection) {
                    // In a subclass that also acts as the listener, onConnect(true) is the trigger
                    // for sending the login IQ.
                    xmppState = XMPP_STATE.XMPP_STATE_CONNECTED;
                    if (listener != null) {
                        listener.onConnect(true);
                    }
                    LogUtils.e("链接成功");
                    showMsg("xmpp 连接成功");
                }

                @Override
                public void authenticated(XMPPConnection xmppConnection, boolean b) {

                }

                @Override
                public void connectionClosed() {
                    if (listener != null) {
                        listener.onDisconnect();
                    }
                    LogUtils.e("链接关闭");
                    showMsg("xmpp 连接断开");
                    xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    if (listener != null) {
                        // An error close is reported as onConnect(false), not onDisconnect, so
                        // listeners must treat a false connect result as a drop.
                        listener.onConnect(false);
                    }
                    LogUtils.e("链接错误");
                    showMsg("xmpp 已断开连接");
                    xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
                }

                @Override
                public void reconnectionSuccessful() {
                    LogUtils.e("重连成功");
                }

                @Override
                public void reconnectingIn(int seconds) {
                    LogUtils.e("重连");
                }

                @Override
                public void reconnectionFailed(Exception e) {
                    LogUtils.e("重连失败");
                    showMsg("xmpp 重连失败");
                    xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
                    if (listener != null) {
                        listener.onDisconnect();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
            return false;
        }
        // Only IQ stanzas pass the filter, so messages and presence are never delivered. The
        // callback runs on a Smack thread, not on the caller's thread.
        connection.addPacketListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza stanza) throws SmackException.NotConnectedException, InterruptedException {
                onReviceIQPacket(stanza);
            }
        }, new PacketTypeFilter(IQ.class));
        return true;
    }

    protected void onReviceIQPacket(Stanza packet) {

    }

    /**
     * The userid argument is ignored; credentials come from the fields. The method always returns
     * true, and when already connected it reports onConnect(true) again at once.
     */
    public boolean connect(String userid) {
        startConnectThread();
        if (connection != null && connection.isConnected()) {
            xmppState = XMPP_STATE.XMPP_STATE_CONNECTED;
            if (listener != null) {
                listener.onConnect(true);
            }
        }
        return true;
    }

    /**
     * The first call creates and starts the loop thread; later calls only notify it, which cuts
     * short its 15-second wait so a reconnect is tried immediately.
     */
    private void startConnectThread() {
        if (thread != null) {
            //如果线程正在运行,通过notify来重连
            synchronized (thread) {
                thread.notify();
            }
        } else {
            thread = new Thread() {//使用notify和wait控制线程
                @Override
                public void run() {
                    super.run();
                    while (true) {
                        if (mUserId != null && mToken != null) {
                            try {
                                // Only a disconnected state starts an attempt; in any other state
                                // the loop just waits, so a stuck connecting state is never
                                // retried here.
                                if (xmppState == XMPP_STATE.XMPP_STATE_DISCONNECT) {
                                    xmppState = XMPP_STATE.XMPP_STATE_CONNECTING;
                                    if (listener != null) {
                                        listener.onStartConnect();
                                    }
                                    // myJid is userId@domain/resource and is used as the from
                                    // address by sendIQ when isMe is true.
                                    myJid = JidCreate.from(mUserId, mServiceDomain, RESOURCE);
                                    if (connection == null) {
                                        // The connection is created lazily once and reused for
                                        // every later connect attempt.
                                        setupStream(host, ipAddr, port);
                                    }
                                    if (connection != null) {
                                        connection.connect();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any connect failure returns the state to disconnected, so the
                                // next wake-up, 15 seconds later or sooner on notify, retries.
                                xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
                            }
                        }
                        synchronized (thread) {
                            try {
                                // wait releases the thread's monitor, which is what lets
                                // startConnectThread's synchronized notify wake it early.
                                thread.wait(15000);//断线重连
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Trace: keepAlive starts at 2, drops to 1 after the first wake and to 0
                        // after the second, which calls sendKeepAlive and resets it to 2 if a
                        // connection exists.
                        keepAlive--;
                        if (keepAlive <= 0) sendKeepAlive();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * The connection object is kept for reuse and the loop thread keeps running, so with
     * credentials still set it reconnects on its next wake-up.
     */
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
        xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
    }

    public void loginOut() {
        mUserId = null;
        mToken = null;
        disconnect();
    }

    /**
     * The countdown is reset whenever a connection exists, even if nothing is sent because the
     * state is not logged in.
     */
    protected void sendKeepAlive() {
        if (connection != null) {
            keepAlive = KEEPALIVE_COUNT;
            if (xmppState == XMPP_STATE.XMPP_STATE_LOGINED) {
                // The stanza serializes to a single space, a whitespace keep-alive that sends
                // bytes on the socket without an XMPP element.
                Stanza ping = new Stanza() {
                    @Override
                    public CharSequence toXML() {
                        return " ";
                    }

                    @Override
                    public String toString() {
                        return " ";
                    }
                };
                try {
                    connection.sendStanza(ping);
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * In the disconnected state it also triggers a reconnect; any state other than logged in makes
     * the send fail.
     */
    private boolean checkLogin() {
        if (xmppState == XMPP_STATE.XMPP_STATE_DISCONNECT) {
            showMsg("xmpp未连接");
            connect(mUserId);
            return false;
        } else if (xmppState != XMPP_STATE.XMPP_STATE_LOGINED) {
            showMsg("xmpp未登陆");
            return false;
        }
        return true;
    }

    public String sendIQ(final IQ.Type type, Jid to, boolean isMe, final XMPPElement element) {
        // Auth queries skip the login check because they are the login request itself.
        if ("jabber:iq:auth".equals(element.getAttribute("xmlns")) || checkLogin()) {
            String elementId = "" + (elementID++);
            // The IQ's child element is "query", and its body is the XMPPElement's XML.
            IQ iq = new IQ("query") {
                @Override
                protected IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
                    xml.append((CharSequence) element.toXML());
                    LogUtils.e("TAG", "tag--toxml:" + element.toXML() + "     " + xml.toString());
                    return xml;
                }
            };
            iq.setType(type);
            iq.setStanzaId(elementId);
            iq.setTo(to);
            // Switching the connection's FromMode to UNCHANGED makes Smack keep the explicit from
            // address. The mode stays set on the connection for all later stanzas.
            if (isMe) {
                iq.setFrom(myJid);
                connection.setFromMode(XMPPConnection.FromMode.UNCHANGED);
            }
            try {
                connection.sendStanza(iq);
                // Any successful send resets the keep-alive countdown, so pings only go out after
                // idle periods.
                keepAlive = KEEPALIVE_COUNT;
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
            // The returned id lets callers match the reply stanza; null means nothing was sent.
            return elementId;
        }
        return null;
    }

    /**
     * Builds the full JID mJid@domain/resource; it returns null for null input or when JID
     * creation fails.
     */
    public Jid getJid(String mJid) {
        Jid jid = null;
        if (mJid != null) {
            try {
                jid = JidCreate.from(mJid, mServiceDomain, RESOURCE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jid;
    }


    public void showMsg(final String msg) {
        LogUtils.d("xmpp", msg);
    }

    public static interface Listener {
       public void onStartConnect();//准备连接

        public void onConnect(boolean result);//连接成功

        public void onDisconnect();//断开连接

        public void onLogin(boolean result);//登陆
    }

    protected void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * After stream features arrive, this marks the SASL feature as received so Smack's connect
     * does not wait for server SASL mechanisms; login is instead sent as an IQ through sendIQ.
     */
    class MyXMPPTCPConnection extends XMPPTCPConnection {

        public MyXMPPTCPConnection(XMPPTCPConnectionConfiguration config) {
            super(config);
        }

        @Override
        protected void afterFeaturesReceived() throws SmackException.NotConnectedException, InterruptedException {
            super.afterFeaturesReceived();
            saslFeatureReceived.reportSuccess();
        }
    }
}
