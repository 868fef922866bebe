/*
 * Runs a micro-course chat room. It reads the course from the launch intent, embeds a
 * MicroCourseChatFragment, and keeps the header in step with the course: leader avatar, course
 * name, state, member count, follow button and mute banner. Unless the course has stopped, it logs
 * in to the socket client, joins the course's IM group and sends every listener callback through
 * messageHandler. That handler dispatches on message type to update the header, the fragment and
 * the shared course object. Course changes are posted on EventBus as CourseEvent, the title-bar
 * menu offers different actions to the leader and to listeners, and leaving resets the shared
 * player and leaves the room.
 */
package com.cyvoto.live.ui.microcourse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.ProgressTimer;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.app.AppLifecycle;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.im.MCMessage;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.cyvoto.live.ui.me.follow.FollowChangedEvent;
import com.cyvoto.live.ui.microcourse.deetail.MicroCourseDetailActivity;
import com.cyvoto.live.ui.microcourse.fragment.LiveMenuFragment;
import com.cyvoto.live.ui.microcourse.fragment.MicroCourseChatFragment;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;
import com.cyvoto.live.ui.player.control.PlayManager;
import com.cyvoto.live.ui.player.engine.IjkPlayer;
import com.cyvoto.live.user.UserInfoCache;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.util.EventKeys;
import com.orhanobut.hawk.Hawk;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.chat_sd_avatar)
    SimpleDraweeView mSdAvatar;
    @BindView(R.id.chat_tv_name)
    TextView mTvName;
    @BindView(R.id.chat_tv_state)
    TextView mTvState;
    @BindView(R.id.chat_ly_head)
    LinearLayout mLyHead;
    @BindView(R.id.chat_tv_member)
    TextView mTvMember;
    @BindView(R.id.chat_tv_silent)
    TextView mTvSilent;
    @BindView(R.id.chat_tv_follow)
    TextView mTvFollow;

    private MicroCourseChatFragment chatFragment;
    /**
     * Socket client singleton used for login, room membership, mute, revoke and close; courseApi
     * below is the separate request client used for course details.
     */
    com.cyvoto.live.api.socket.CourseApi imClient;
    CourseApi courseApi = new CourseApi();
    private QaApi followApi;
    CourseInfo course;
    com.cyvoto.live.api.socket.CourseApi.CourseListener imListener;
    /**
     * Leader id taken from the intent's course; onNewIntent compares incoming intents against it.
     */
    String hostId;
    boolean autoPlay;
    /**
     * Whether the chat is filtered to the leader's messages; flipped by menu item 12.
     */
    boolean hostOnly;

    /**
     * Pauses the shared player before launching, then passes the course as the serializable extra
     * "COURSE_INFO" that initData reads back.
     */
    public static void start(Context context, CourseInfo course) {
        PlayManager.getInstance().pause();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("COURSE_INFO", course);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_chat);
        // The auto-play flag is stored per user under "ChatActivity_auto" plus the user id and
        // defaults to true; menu item 3 writes the same key.
        autoPlay = Hawk.get("ChatActivity_auto" + CurrentUserManager.getInstance()
                .getCurrentUserId(), true);
        IjkPlayer.getInstance().setAutoNext(autoPlay);
        imClient = com.cyvoto.live.api.socket.CourseApi.getInstance();
        // Reads course, which initData fills from the intent, so initData must have run before
        // this check; a stopped course gets no listener, login or room join.
        if (!course.isStop()) {

            imListener = new com.cyvoto.live.api.socket.CourseApi.CourseListener() {
                @Override
                public void onLogin(int code) {
                    // 0 means connected: (re)join the course room
                    if (code == 0) {
                        // Rejoining goes through messageHandler as what 1 rather than calling
                        // joinRoom here, so it runs on the handler's looper and is skipped once
                        // the activity is finishing.
                        messageHandler.sendMessage(messageHandler.obtainMessage(1));

                    }
                }

                @Override
                public void onMessage(MCMessage imMessage) {
                    // Drops null messages and any whose room id differs from this course's IM
                    // group, then passes the rest to the handler as what 0 with the message as
                    // obj.
                    if (imMessage != null && course.getImGroupId()
                            .equals(imMessage.getRoomId())) {
                        messageHandler.sendMessage(messageHandler.obtainMessage(0, imMessage));
                    }
                }

                @Override
                public void onLocalMessage(MCMessage error) {
                    // Local messages are not filtered by room; as what 2 the handler passes them
                    // to chatFragment.uploadMediaMessage.
                    messageHandler.sendMessage(messageHandler.obtainMessage(2, error));
                }
            };
            // The listener is set first so that the replies to the login and join below have a
            // listener to reach; the join is sent here and again after each login with code 0.
            imClient.setListener(imListener);
            UserInfo user = CurrentUserManager.getInstance().getCurrentUser();
            imClient.login(user.getId(), user.getSskey());
            imClient.joinRoom(course.getImGroupId());
        }
    }

    @Override
    public void initData() {
        followApi = new QaApi();
        Intent intent = getIntent();
        // course comes from the extra written by start, and everything after this assumes it is
        // non-null.
        course = (CourseInfo) intent.getSerializableExtra("COURSE_INFO");
        // Writes chatType 2 and, when there is a leader, hostuserId back into this activity's own
        // intent.
        intent.putExtra("chatType", 2);
        if (course.getLeader() != null) {
            UserInfoCache.getInstance().cacheUser(course.getLeader());
            hostId = course.getLeader().getId();
            intent.putExtra("hostuserId", hostId);
            // isLeader becomes true only when the leader id and the current user are both non-null
            // and the ids match. It is handed to the fragment and decides the menu contents and
            // mute banner visibility.
            if (course.getLeader().getId() != null && CurrentUserManager.getInstance()
                    .getCurrentUser() != null && course.getLeader()
                    .getId()
                    .equals(CurrentUserManager.getInstance().getCurrentUser().getId())) {
                isLeader = true;
            }
        }
        chatFragment = new MicroCourseChatFragment();
        chatFragment.setCourse(course, isLeader);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        refreshView();
        // refreshView above draws from the intent copy at once; loadCourse then redraws from the
        // server copy when it arrives.
        loadCourse();
        getTitleBar().setMainTitle("微课课堂");
        getTitleBar().setMainTitleRightDrawable(R.mipmap.icon_genduo);
        getTitleBar().setMainRightOtherDrawable(R.mipmap.icon_fxzb);
        // Gives the mute banner a stroked background in the colour #FF695D.
        ViewUtils.setStrokeBackground(mTvSilent, 1, 3, "#FF695D");
    }

    /**
     * Fetches the course by id and replaces the whole course field with the response. If the
     * activity is still alive it posts the new course and redraws; errors are ignored, leaving the
     * intent copy in place.
     */
    private void loadCourse() {
        courseApi.getCourseDetail(course.getId(), new JsonCallback<CourseInfo>() {

            @Override
            public void onResponse(CourseInfo myCourseModel, String code, String message) {
                course = myCourseModel;
                if (!isFinishing()) {
                    EventBus.getDefault().post(new CourseEvent(course));
                    refreshView();
                }
            }

            @Override
            public void onError(String code, String extCode, String message) {
            }
        });
    }

    /**
     * Redraws the header from course; nothing changes while course or its leader is null. The
     * member count is the purchase count plus "人 ", so 25 shows "25人 ".
     */
    private void refreshView() {
        if (course != null) {
            final UserInfo leader = course.getLeader();
            if (leader != null) {
                mSdAvatar.setImageURI(leader.getAvatar());
                mTvName.setText(course.getName());
                mTvMember.setText(course.getPurchaseCount() + "人 ");
                if (course.isPrepare()) {
                    mTvState.setText(R.string.course_state_pre);
                    mTvState.setTextColor(getResources().getColor(R.color.live_common_font_red));
                    // switch to the running state once the start time is reached
                    if (countdown != null)
                        countdown.cancel();
                    // The delay is start time minus now: a start 90,000 ms ahead fires the task
                    // after 90 seconds, which marks the course DOING, redraws and posts it.
                    // Cancelling any earlier handle first keeps at most one pending timer across
                    // repeated refreshView calls.
                    countdown = ProgressTimer.schedule(course.getStartTime() - System
                                    .currentTimeMillis(),
                            new ProgressTimer.Task() {
                                @Override
                                public boolean onTick() {
                                    if (!isFinishing()) {
                                        course.setStatus("DOING");
                                        refreshView();
                                        EventBus.getDefault().post(new CourseEvent(course));
                                    }
                                    return false;
                                }
                            });
                } else if (course.isDoing()) {
                    mTvState.setText(R.string.course_state_ing);
                    mTvState.setTextColor(getResources().getColor(R.color.live_common_font_green));
                } else if (course.isStop()) {
                    mTvState.setText(R.string.course_state_end);
                    mTvState.setTextColor(getResources().getColor(R.color.live_common_font_gray));
                }
                // The follow button is hidden when the leader is the current user; otherwise its
                // text follows leader.isFollow().
                if (leader.getId()
                        .equals(CurrentUserManager.getInstance().getCurrentUserId())) {
                    mTvFollow.setVisibility(View.GONE);
                } else {
                    mTvFollow.setVisibility(View.VISIBLE);
                    mTvFollow.setText(leader.isFollow() ? "已关注" : "＋ 关注");
                }
            }
        }
    }

    /**
     * Handle of the pending start-time timer, cancelled on each reschedule and in onDestroy.
     */
    ProgressTimer.Handle countdown;
    boolean isLeader;
    /**
     * Last mute state from a JOIN or SILENT message. 0 hides the banner and any other value shows
     * it; menu item 2 sends 1 when it is 0 and 0 otherwise.
     */
    int silentState;
    /**
     * Built without a looper argument, so it runs on the looper of the thread that constructs the
     * activity. what 1 rejoins the room, what 2 uploads a local message, and anything else is a
     * room message; all are dropped once the activity is finishing.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) return;
            if (msg.what == 1) {
                imClient.joinRoom(course.getImGroupId());
            } else if (msg.what == 2) {
                chatFragment.uploadMediaMessage((MCMessage) msg.obj);
            } else {
                MCMessage imMessage = ((MCMessage) msg.obj);
                if (imMessage.getType() == MCMessage.Type.JOIN) {
                    if (course.getImGroupId().equals(imMessage.getRoomId())) {
                        if (imMessage.status() == MCMessage.Status.SUCCESS) {
                            // A successful join for this room applies the mute state to the
                            // fragment's keyboard, shows the banner to the leader only, marks the
                            // client ready and reloads the fragment; a failed join only shows a
                            // toast.
                            silentState = imMessage.getSilent();
                            chatFragment.onKeyboardVisibilityChanged(silentState);
                            if (isLeader) {
                                mTvSilent.setVisibility(silentState == 0 ? View.GONE : View.VISIBLE);
                            }
                            imClient.setReady(true);
                            chatFragment.refresh();
                        } else {
                            ToastUtils2.show("进入房间失败");
                        }
                    }
                } else if (imMessage.getType() == MCMessage.Type.SILENT) {
                    // Every SILENT message updates the keyboard state. Acks toast the outcome and
                    // set the banner; non-ack pushes only toast and leave the banner as it was.
                    silentState = imMessage.getSilent();
                    chatFragment.onKeyboardVisibilityChanged(silentState);
                    if (imMessage.isAck()) {
                        if (imMessage.status() == MCMessage.Status.FAIL) {
                            ToastUtils2.show("操作失败");
                        } else {
                            if (silentState == 0) {
                                ToastUtils2.show("已取消禁言");
                                mTvSilent.setVisibility(View.GONE);
                            } else {
                                ToastUtils2.show("已禁言");
                                mTvSilent.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (silentState == 0) {
                            ToastUtils2.show("主讲人取消禁言");
                        } else {
                            ToastUtils2.show("主讲人已禁言");
                        }
                    }
                } else if (imMessage.getType() == MCMessage.Type.REVOKE) {
                    // Only a failed ack shows a toast; every other REVOKE removes that message id
                    // from the fragment.
                    if (imMessage.isAck() && imMessage
                            .status() == MCMessage.Status.FAIL) {
                        ToastUtils2.show("撤销失败");
                    } else {
                        chatFragment.removeMessage(imMessage.getMsgId());
                    }
                } else if (imMessage.getType() == MCMessage.Type.CLOSE) {
                    // A failed ack hides loading and returns, leaving course unchanged. A
                    // successful ack resets the player and finishes, while a non-ack shows the
                    // ended dialog; both then fall through to the steps below.
                    hideLoading();
                    if (imMessage.isAck()) {
                        if (imMessage.status() == MCMessage.Status.FAIL) {
                            ToastUtils2.show("请求失败");
                            return;
                        } else {
                            showToast("课程已结束");
                            IjkPlayer.getInstance().reset();
                            finish();
                        }
                    } else {
                        chatFragment.showCourseEndedDialog();
                    }
                    // Marks the course STOP with the end time set to now, then posts it and also
                    // posts an empty CourseEvent before redrawing.
                    course.setStatus("STOP");
                    chatFragment.updateKeyboardVisibility();
                    course.setEndTime(System.currentTimeMillis());
                    EventBus.getDefault().post(new CourseEvent(course));
                    EventBus.getDefault().post(new CourseEvent());
                    refreshView();
                } else if (imMessage.getType() == MCMessage.Type.STUDY) {
                    // STUDY carries the new member total: a total of 40 shows "40人 " and sets the
                    // purchase count to 40.
                    mTvMember.setText(imMessage.getTotal() + "人 ");
                    course.setPurchaseCount(imMessage.getTotal());
                } else {
                    // Other messages are added to the chat unless their sender equals the current
                    // user id; a message with no sender is added.
                    if (imMessage.getFrom() == null ||
                            !imMessage.getFrom()
                                    .equals(CurrentUserManager.getInstance()
                                            .getCurrentUserId())) {
                        chatFragment.addMessage(imMessage);
                    }

                }
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Posts the current course on every stop, so listeners receive any state changed here,
        // such as DOING or STOP.
        EventBus.getDefault().post(new CourseEvent(course));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener set in onCreate and cancels the start-time countdown.
        imClient.removeListener(imListener);
        if (countdown != null)
            countdown.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLifecycle.onActivityResumed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The same host id takes the normal path. Any other id, including null as in an intent
        // from start, finishes this screen and launches the intent afresh, so the new course goes
        // through onCreate and initData again.
        String id = intent.getStringExtra("hostuserId");
        if (id != null && id.equals(hostId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {

        // Leaves the room and finishes directly instead of calling super.
        exitRoom();
        finish();
    }

    @Override
    public void onLeftIconClickListener(View view) {
        super.onLeftIconClickListener(view);
        // The left title icon also leaves the room, after the base handling.
        exitRoom();
    }

    public void exitRoom() {
        // The shared player is reset every time, but leaveRoom is sent only for a course that has
        // not stopped, matching onCreate, which joins only then.
        IjkPlayer.getInstance().reset();
        if (!course.isStop()) {
            imClient.leaveRoom(course.getImGroupId());
        }
    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        // The leader gets 1 intro, 3 auto-play, 5 top and 6 bottom, plus 2 mute and 4 end while
        // the course runs. Listeners get 10 speed, 1, 5, 6, 3, 11 doctor page and 12 host-only.
        // The icons reflect autoPlay, silentState and hostOnly at the moment the menu opens.
        final ArrayList<LiveMenuFragment.MenuItem> items = new ArrayList<>();
        int playState = autoPlay ? R.mipmap.icon_wkzdbj : R.mipmap.icon_wkqxgbzdbf;
        int silentIcon = this.silentState == 0 ? R.mipmap.icon_wkjyms : R.mipmap.icon_wkjymsk;
        if (isLeader) {
            items.add(new LiveMenuFragment.MenuItem(1, R.mipmap.icon_wkjs, "微课介绍"));
            if (!course.isStop()) {
                items.add(new LiveMenuFragment.MenuItem(2, silentIcon, "禁言模式"));
            }
            items.add(new LiveMenuFragment.MenuItem(3, playState, "自动播放"));
            if (!course.isStop()) {
                items.add(new LiveMenuFragment.MenuItem(4, R.mipmap.icon_wkjszb, "结束直播"));
            }
            items.add(new LiveMenuFragment.MenuItem(5, R.mipmap.icon_wkhddingbu, "回到顶部"));
            items.add(new LiveMenuFragment.MenuItem(6, R.mipmap.icon_wkhddibu, "回到底部"));
        } else {
            // The speed index picks one of four icons, so it must be 0 to 3.
            int id = IjkPlayer.getInstance().getSpeedIndex();
            int[] speeds = new int[]{R.mipmap.icon_wkbs1, R.mipmap.icon_wkbs125,
                    R.mipmap.icon_wkbs15, R.mipmap.icon_wkbs20};
            int speed = speeds[id];
            items.add(new LiveMenuFragment.MenuItem(10, speed, "倍数播放"));
            items.add(new LiveMenuFragment.MenuItem(1, R.mipmap.icon_wkjs, "微课介绍"));
            items.add(new LiveMenuFragment.MenuItem(5, R.mipmap.icon_wkhddingbu, "回到顶部"));
            items.add(new LiveMenuFragment.MenuItem(6, R.mipmap.icon_wkhddibu, "回到底部"));
            items.add(new LiveMenuFragment.MenuItem(3, playState, "自动播放"));
            items.add(new LiveMenuFragment.MenuItem(11, R.mipmap.icon_wkyszy, "医生主页"));
            int hostOnlyIcon = hostOnly ? R.mipmap.icon_wkzjrdj : R.mipmap.icon_wkzjr;
            items.add(new LiveMenuFragment.MenuItem(12, hostOnlyIcon, "只看主讲人"));
        }

        LiveMenuFragment.newInstance(items, new ItemClickListener<LiveMenuFragment
                .MenuItem>() {
            @Override
            public void onItemClick(View view, LiveMenuFragment.MenuItem menuItem, int position) {
                switch (menuItem.id) {
                    case 1:
                        MicroCourseDetailActivity.start(mContext, course.getId(),
                                MicroCourseDetailActivity.TYPE_FINISH);
                        break;
                    case 2:
                        // Requests the opposite mute state; silentState itself only changes when
                        // the SILENT reply arrives in messageHandler.
                        boolean on = silentState == 0;
                        imClient.setSilent(course.getImGroupId(), on ? 1 : 0);
                        break;
                    case 3:
                        // The flipped flag is saved under the per-user key read in onCreate and
                        // applied to the player at once.
                        autoPlay = !autoPlay;
                        Hawk.put("ChatActivity_auto" + CurrentUserManager.getInstance()
                                .getCurrentUserId(), autoPlay);
                        IjkPlayer.getInstance().setAutoNext(autoPlay);
                        break;
                    case 4:
                        DialogUtils.showCancelableConfirm(mContext,
                                false,
                                "提示",
                                "确定结束本次直播？",
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface,
                                                        int i) {
                                        dialogInterface.dismiss();
                                    }
                                }, "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface,
                                                        int i) {
                                        // Shows loading until the CLOSE reply reaches
                                        // messageHandler, which hides it.
                                        showLoading();
                                        imClient.closeCourse(course.getImGroupId(),
                                                course.getId());
                                        dialogInterface.dismiss();
                                    }
                                });
                        break;
                    case 5:
                        chatFragment.scrollToTop();
                        break;
                    case 6:
                        chatFragment.scrollToBottom();
                        break;
                    case 10:
                        // The speed changes now; its icon is recomputed the next time the menu is
                        // built.
                        IjkPlayer.getInstance().cycleSpeed();
                        break;
                    case 11:
                        if (course.getLeader() != null) {
                            DoctorPersonalInfoActivity
                                    .start(mContext, course.getLeader().getId(), null, null);
                        }
                        break;
                    case 12:
                        // The flag flips first; turning it on reloads with the leader id as
                        // keyword, or does nothing more when there is no leader, and turning it
                        // off reloads with null.
                        hostOnly = !hostOnly;
                        if (hostOnly) {
                            if (course.getLeader() != null) {

                                chatFragment.reloadWithKeyword(course.getLeader().getId());

                            }
                        } else {
                            chatFragment.reloadWithKeyword(null);
                        }
                        break;
                }
            }
        }).show(getSupportFragmentManager(), "sample");
    }


    @Override
    public void onRightOtherClickListener(final View view) {
        // Enabling the drawing cache lets getDrawingCache return an image of the current screen,
        // which becomes the share bitmap.
        mRootView.setDrawingCacheEnabled(true);
        EventKeys.logEvent("KEY_MICRO_SHARE");
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setId(course.getId());
        shareInfo.setShareType("COURSE_SHARE");
        shareInfo.setReportType("COURSE");
        shareInfo.setNeedReport(true);
        shareInfo.setShareBitmap(mRootView.getDrawingCache());
        CourseShareFragment.newInstance(shareInfo)
                .show(getSupportFragmentManager(), "CourseShareFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the chat fragment once it exists.
        if (chatFragment != null) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Avatar clicks are bound but do nothing.
     */
    @OnClick(R.id.chat_sd_avatar)
    public void onAvatarTouch() {

    }

    @OnClick(R.id.chat_tv_follow)
    public void onFollwTouch() {
        EventKeys.logEvent("KEY_MICRO_FOLLOW");
        toggleFollow();
    }

    /**
     * Requests the opposite of the leader's current follow flag. A non-null response sets the
     * leader's flag, label and a FollowChangedEvent from the server's value; errors hide loading
     * and toast the server message.
     */
    private void toggleFollow() {
        showLoading();
        UserInfo userInfo = course.getLeader();
        followApi.followUser(userInfo.getId(), !userInfo.isFollow(),
                new JsonCallback<UserInfo>() {

                    @Override
                    public void onResponse(UserInfo userInfo, String code, String message) {
                        hideLoading();
                        if (userInfo != null) {
                            course.getLeader().setFollow(userInfo.isFollow());
                            mTvFollow.setText(userInfo.isFollow() ? "已关注" : "＋ 关注");
                            EventBus.getDefault().post(new FollowChangedEvent());
                        }
                    }

                    @Override
                    public void onError(String code, String extCode, String message) {
                        hideLoading();
                        showToast(message);
                    }
                });
    }

}
