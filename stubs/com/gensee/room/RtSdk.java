// Stand-in for the Gensee SDK's live room client. Rooms live in this process, keyed by the live id
// (or number) of the join parameters: whoever joins the same room gets the others' chat, questions,
// documents, video state and presence through the app's callbacks. No media is sent or drawn.
package com.gensee.room;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.qa.QaQuestion;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.user.UserManager;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.beauty.GSLocalVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtSdk {
    /** onRoomJoin results. */
    public static final int JOIN_OK = 0;
    public static final int JOIN_PARAM_ERROR = -1;

    private static final Map<String, Room> ROOMS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private InitParam param;
    private UserInfo self;
    private Room room;
    private boolean videoActive;
    private GSLocalVideoView localVideoView;
    private GSDocViewGx docView;
    private final DocModule docModule = new DocModule();

    private IRoomCallBack roomCallback;
    private IChatCallBack chatCallback;
    private IQACallback qaCallback;
    private IVideoCallBack videoCallback;
    private IAudioCallBack audioCallback;
    private IDocCallBack docCallback;
    private ILodCallBack lodCallback;
    private IAsCallBack asCallback;

    static class Room {
        final List<RtSdk> members = new ArrayList<>();
        final ArrayList<PduDoc> docs = new ArrayList<>();
        State publish = State.S_STOPPED;
        State record = State.S_STOPPED;
    }

    public static void loadLibrarys() {
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }

    private static void ret(final OnTaskRet ret, final boolean ok, final int code, final String msg) {
        if (ret != null) {
            post(new Runnable() {
                public void run() {
                    ret.onTaskRet(ok, code, msg);
                }
            });
        }
    }

    /** Starts a session for a token from RtComp; onInit reports whether the token is known. */
    public void initWithParam(String url, String token, final IRoomCallBack callback) {
        roomCallback = callback;
        param = RtComp.paramOf(token);
        post(new Runnable() {
            public void run() {
                callback.onInit(param != null);
            }
        });
    }

    public void join(OnTaskRet ret) {
        if (param == null || room != null) {
            ret(ret, false, JOIN_PARAM_ERROR, "not initialized");
            return;
        }
        self = new UserInfo(param.getUserId(), param.getNickName(), 0, 0);
        synchronized (ROOMS) {
            room = ROOMS.get(param.roomKey());
            if (room == null) {
                room = new Room();
                ROOMS.put(param.roomKey(), room);
            }
            room.members.add(this);
        }
        ret(ret, true, 0, null);
        final List<RtSdk> members = members();
        post(new Runnable() {
            public void run() {
                roomCallback.onRoomJoin(JOIN_OK, self, false);
                for (RtSdk m : members) {
                    UserManager.getIns().addUser(m.self);
                    roomCallback.onRoomUserJoin(m.self);
                    if (m != RtSdk.this) {
                        if (m.roomCallback != null) {
                            m.roomCallback.onRoomUserJoin(self);
                        }
                        if (m.videoActive && videoCallback != null) {
                            videoCallback.onVideoActived(m.self, true);
                        }
                    }
                }
                roomCallback.onRoomPublish(room.publish);
                if (docCallback != null) {
                    for (PduDoc doc : room.docs) {
                        docCallback.onDocOpened(doc);
                    }
                }
            }
        });
    }

    private List<RtSdk> members() {
        synchronized (ROOMS) {
            return room == null ? new ArrayList<RtSdk>() : new ArrayList<>(room.members);
        }
    }

    public void leave(boolean end, OnTaskRet ret) {
        final Room left = room;
        if (left == null) {
            ret(ret, false, -1, "not joined");
            return;
        }
        if (videoActive) {
            videoActive(self.getId(), false, null);
        }
        final List<RtSdk> others = members();
        others.remove(this);
        synchronized (ROOMS) {
            left.members.remove(this);
            room = null;
        }
        final UserInfo user = self;
        post(new Runnable() {
            public void run() {
                UserManager.getIns().removeUser(user.getUserId());
                for (RtSdk m : others) {
                    if (m.roomCallback != null) {
                        m.roomCallback.onRoomUserLeave(user);
                    }
                }
            }
        });
        ret(ret, true, 0, null);
    }

    public void release(OnTaskRet ret) {
        if (room != null) {
            leave(false, null);
        }
        if (localVideoView != null) {
            localVideoView.closeCamera();
        }
        param = null;
        ret(ret, true, 0, null);
    }

    public UserInfo getSelfUserInfo() {
        return room == null ? null : self;
    }

    /** Everyone in the room, the local user included, as a new list. */
    public List<UserInfo> getAllUsers() {
        List<UserInfo> users = new ArrayList<>();
        for (RtSdk m : members()) {
            users.add(m.self);
        }
        return users;
    }

    public void chatWithPublic(ChatMsg msg, OnTaskRet ret) {
        send(msg, 0, ret);
    }

    public void chatWithPersion(ChatMsg msg, OnTaskRet ret) {
        send(msg, 2, ret);
    }

    private void send(final ChatMsg msg, int type, OnTaskRet ret) {
        if (room == null) {
            ret(ret, false, -1, "not joined");
            return;
        }
        msg.setChatMsgType(type);
        msg.setSenderId(self.getId());
        msg.setSender(self.getName());
        msg.setSenderRole(self.getRole());
        boolean delivered = false;
        for (final RtSdk m : members()) {
            if (m != this && (type == 0 || m.self.getId() == msg.getReceiverId())) {
                delivered = true;
                post(new Runnable() {
                    public void run() {
                        if (m.chatCallback != null) {
                            m.chatCallback.onChatMessage(msg);
                        }
                    }
                });
            }
        }
        ret(ret, type == 0 || delivered, 0, null);
    }

    /** A question goes to everyone in the room, the asker included. */
    public void qaAddQuestion(String content, OnTaskRet ret) {
        if (room == null || content == null || content.trim().isEmpty()) {
            ret(ret, false, -1, "not joined or empty");
            return;
        }
        final QaQuestion question = new QaQuestion(content, self.getName(), self.getId(),
                System.currentTimeMillis() / 1000);
        for (final RtSdk m : members()) {
            post(new Runnable() {
                public void run() {
                    if (m.qaCallback != null) {
                        m.qaCallback.onQaQuestion(question, 0);
                    }
                }
            });
        }
        ret(ret, true, 0, null);
    }

    public void setLocalVideoView(GSLocalVideoView view) {
        localVideoView = view;
    }

    public void videoOpenCamera(OnTaskRet ret) {
        if (localVideoView == null) {
            ret(ret, false, -1, "no local video view");
            return;
        }
        localVideoView.openCamera();
        ret(ret, true, 0, null);
        post(new Runnable() {
            public void run() {
                if (videoCallback != null) {
                    videoCallback.onVideoCameraOpened();
                }
            }
        });
    }

    public void videoCloseCamera(OnTaskRet ret) {
        if (localVideoView != null) {
            localVideoView.closeCamera();
        }
        ret(ret, true, 0, null);
        post(new Runnable() {
            public void run() {
                if (videoCallback != null) {
                    videoCallback.onVideoCameraClosed();
                }
            }
        });
    }

    /** Turns the local user's video on or off for everyone in the room. */
    public void videoActive(long userId, final boolean active, OnTaskRet ret) {
        if (room == null || userId != self.getId()) {
            ret(ret, false, -1, "not joined");
            return;
        }
        videoActive = active;
        for (final RtSdk m : members()) {
            post(new Runnable() {
                public void run() {
                    if (m.videoCallback != null) {
                        m.videoCallback.onVideoActived(self, active);
                    }
                }
            });
        }
        ret(ret, true, 0, null);
    }

    public void displayVideo(long userId, OnTaskRet ret) {
        ret(ret, room != null, 0, null);
    }

    public void unDisplayVideo(long userId, OnTaskRet ret) {
        ret(ret, room != null, 0, null);
    }

    public void audioOpenMic(OnTaskRet ret) {
        mic(true, ret);
    }

    public void audioCloseMic(OnTaskRet ret) {
        mic(false, ret);
    }

    private void mic(final boolean open, OnTaskRet ret) {
        ret(ret, room != null, 0, null);
        post(new Runnable() {
            public void run() {
                if (audioCallback != null && room != null) {
                    if (open) {
                        audioCallback.onAudioMicOpened();
                    } else {
                        audioCallback.onAudioMicClosed();
                    }
                }
            }
        });
    }

    /** Sets the room's publish state and tells everyone in it. */
    public void roomPublish(int state, OnTaskRet ret) {
        if (room == null) {
            ret(ret, false, -1, "not joined");
            return;
        }
        room.publish = State.valueOf(state);
        final State s = room.publish;
        for (final RtSdk m : members()) {
            post(new Runnable() {
                public void run() {
                    if (m.roomCallback != null) {
                        m.roomCallback.onRoomPublish(s);
                    }
                }
            });
        }
        ret(ret, true, 0, null);
    }

    public void roomRecord(int state, OnTaskRet ret) {
        if (room == null) {
            ret(ret, false, -1, "not joined");
            return;
        }
        room.record = State.valueOf(state);
        final State s = room.record;
        for (final RtSdk m : members()) {
            post(new Runnable() {
                public void run() {
                    if (m.roomCallback != null) {
                        m.roomCallback.onRoomRecord(s);
                    }
                }
            });
        }
        ret(ret, true, 0, null);
    }

    public State getPublishState() {
        return room == null ? State.S_STOPPED : room.publish;
    }

    public void setGSDocViewGx(GSDocViewGx view) { docView = view; }
    public void setChatCallback(IChatCallBack callback) { chatCallback = callback; }
    public void setQACallback(IQACallback callback) { qaCallback = callback; }
    public void setVideoCallBack(IVideoCallBack callback) { videoCallback = callback; }
    public void setAudioCallback(IAudioCallBack callback) { audioCallback = callback; }
    public void setDocCallback(IDocCallBack callback) { docCallback = callback; }
    public void setLodCallBack(ILodCallBack callback) { lodCallback = callback; }
    public void setAsCallBack(IAsCallBack callback) { asCallback = callback; }

    public DocModule getDocModule() {
        return docModule;
    }

    /** The room's shared documents: opened by a member, paged for everyone. */
    public class DocModule {
        public List<PduDoc> getDocs() {
            return room == null ? new ArrayList<PduDoc>() : room.docs;
        }

        /** Shares an image as a one-page document. */
        public void openDoc(String name, Bitmap bitmap) {
            if (room == null) {
                return;
            }
            List<PduPage> pages = new ArrayList<>();
            final PduDoc doc;
            synchronized (ROOMS) {
                int docId = room.docs.size() + 1;
                pages.add(new PduPage(docId, 1, name));
                doc = new PduDoc(docId, name, pages);
                room.docs.add(doc);
            }
            for (final RtSdk m : members()) {
                post(new Runnable() {
                    public void run() {
                        if (m.docCallback != null) {
                            m.docCallback.onDocOpened(doc);
                        }
                    }
                });
            }
        }

        /** Shows the page on every member's document view. */
        public void gotoPage(final PduPage page, boolean sync, OnTaskRet ret) {
            PduDoc target = null;
            for (PduDoc doc : getDocs()) {
                if (doc.getDocId() == page.getDocId()) {
                    target = doc;
                }
            }
            if (target == null) {
                ret(ret, false, -1, "no such document");
                return;
            }
            target.setCurrentPageIndex(target.getPages().indexOf(page));
            final int count = target.getPageCount();
            for (final RtSdk m : members()) {
                post(new Runnable() {
                    public void run() {
                        if (m.docView != null) {
                            m.docView.showPage(page);
                        }
                        if (m.docCallback != null) {
                            m.docCallback.onDocGotoPage(page.getDocId(), page.getPageId(), count);
                        }
                    }
                });
            }
            ret(ret, true, 0, null);
        }
    }
}
