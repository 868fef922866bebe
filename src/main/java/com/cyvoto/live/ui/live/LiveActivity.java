/*
 * Runs one live webcast room, either as the broadcaster (the isLive extra is true) or as a viewer.
 * Setup is a chain of callbacks: initView gets complete poster info, directly or through LiveApi,
 * and initGensee asks RtComp for a token. onInited passes that token to RtSdk.initWithParam,
 * onInit registers this activity for every SDK callback and joins, and onRoomJoin result 0 stores
 * currentUser and sets joined. updateViews re-reads the shared flags (joined, streaming, isLive)
 * after each step. The broadcaster's start button opens the camera and mic, and
 * onVideoCameraOpened then activates the video and sets publishing and recording to running. A tab
 * fragment switches between the doc, chat and Q&A panes, and EventBus delivers doc choices and
 * popup menu items.
 */
package com.cyvoto.live.ui.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.KeyboardHelper;
import com.cyvoto.doctor.common.util.ScreenUtils2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.dialog.DialogHelper;
import com.cyvoto.live.manager.CoursePosterHelper;
import com.cyvoto.live.listener.ItemClickListener2;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.ui.adapter.QaAdapter;
import com.cyvoto.live.ui.chat.LiveChatView;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.cyvoto.live.ui.live.fragment.LiveItemTabFragment;
import com.cyvoto.live.widget.LiveDocListBottomDialog;
import com.cyvoto.live.widget.popup.MenuPopupWindow;
import com.cyvoto.live.widget.popup.PopupItem;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.common.ServiceType;
import com.gensee.doc.OnDocViewEventListener;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.net.RtComp;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.GSDocView;
import com.gensee.pdu.IGSDocView;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.qa.QaQuestion;
import com.gensee.room.RtSdk;
import com.gensee.routine.LiveodItem;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.view.beauty.GSLocalVideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements every SDK callback interface, so this single object is passed to each RtSdk setter
 * and to RtComp. Many of the callbacks below are left empty.
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener, ItemClickListener2<QaAdapter.QaViewHolder2, QaQuestion>, IAsCallBack,IAudioCallBack,
        IChatCallBack, IDocCallBack, ILodCallBack, IQACallback, IRoomCallBack, IVideoCallBack, RtComp.Callback {
    private static final String TAG = "LiveActivity";
    public static String BUNDLE_LIVE_INFO = "BUNDLE_LIVE_INFO";
    public static String BUNDLE_LIVE_ISLIVE = "BUNDLE_LIVE_ISLIVE";

    /**
     * The isLive extra is not written here, so initView reads it as false and the activity opens
     * in viewer mode. Both start methods reset CoursePosterHelper before launching.
     */
    public static void start(Context context, LivePosterInfo info) {
        CoursePosterHelper.reset();
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(BUNDLE_LIVE_INFO, info);
        context.startActivity(intent);
    }

    /**
     * Passing true selects the broadcaster path: initGensee joins with the organizer token, and
     * updateViews sets up the local camera preview.
     */
    public static void start(Context context, LivePosterInfo info, boolean isLive) {
        CoursePosterHelper.reset();
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(BUNDLE_LIVE_INFO, info);
        intent.putExtra(BUNDLE_LIVE_ISLIVE, isLive);
        context.startActivity(intent);
    }

    /**
     * 顶部工具栏
     */
    @BindView(R.id.livebar_tv_title)
    TextView mTvTitle;
    /**
     * In broadcaster mode updateViews shows this button only while streaming and sets it INVISIBLE
     * otherwise. In viewer mode updateViews leaves it alone. A click opens the live or share popup
     * menu.
     */
    @BindView(R.id.livebar_iv_right)
    ImageView mIvRight;

    /**
     * 不显示文档
     */
    @BindView(R.id.docview_tv_notdoc)
    TextView mTvNotDoc;

    /**
     * 视频区域
     */
    @BindView(R.id.live_ly_video)
    FrameLayout mLyVideo;
    /**
     * 封面
     */
    @BindView(R.id.live_sd_cover)
    SimpleDraweeView mSdCover;
    /**
     * 直播时本地视频
     */
    @BindView(R.id.live_lv_liveview)
    GSLocalVideoView mLocalVideoView;

    /**
     * 听课画面
     */
    @BindView(R.id.live_gv_plyerview)
    GSVideoView mVideoViewCast;
    /**
     * 切换摄像头跟关闭摄像头
     */
    @BindView(R.id.live_ly_menu)
    View mLyMenu;
    /**
     * The icon switches between open and closed camera artwork, but only after the SDK confirms
     * the change.
     */
    @BindView(R.id.live_iv_camera)
    ImageView mIvCamera;
    /**
     * The icon switches between open and closed mic artwork, but only after the SDK confirms the
     * change.
     */
    @BindView(R.id.live_iv_mic)
    ImageView mIvMic;
    @BindView(R.id.live_iv_swap)
    ImageView mIvSwap;
    /**
     * 文档视图
     */
    @BindView(R.id.docView)
    GSDocViewGx mDocView;
    /**
     * Only showDoc makes this button visible, and only in broadcaster mode.
     */
    @BindView(R.id.live_tv_doc_list)
    TextView mTvDocList;
    /**
     * In broadcaster mode setDocVisibility shows the next and previous buttons whenever the doc
     * module holds a non-null first document.
     */
    @BindView(R.id.tv_next_doc)
    TextView mNextDocTv;
    @BindView(R.id.tv_up_doc)
    TextView mPreDocTv;

    /**
     * 聊天区域 文档和聊天的滑动tab
     */
    @BindView(R.id.live_ly_tab)
    LinearLayout mLyTab;
    @BindView(R.id.live_lv_chat)
    LinearLayout mChatViewLayout;

    /**
     * 聊天视图
     */
    private LiveChatView chatView;

    /**
     * 开始直播
     */
    @BindView(R.id.live_lv_startlive)
    TextView mLiveLvStartlive;

    /**
     * 问答 相关
     */
    @BindView(R.id.live_rl_qa)
    RelativeLayout mQaLayout;
    /**
     * 问答recyclerview
     */
    @BindView(R.id.live_qa_recyclerview)
    RecyclerView mQaRecyclerView;
    /**
     * 问答 编辑框
     */
    @BindView(R.id.live_qa_edit)
    EditText mQaEdt;

    /**
     * 聊天 输入
     */
    @BindView(R.id.chat_edittext)
    ChatEditText mChatEditText;
    @BindView(R.id.chat_backactivity)
    Button chatBackactivity;
    /**
     * 聊天 表情包
     */
    @BindView(R.id.chat_expression)
    ImageView chatExpression;
    @BindView(R.id.chat_grid_view)
    GridView chatGridView;
    @BindView(R.id.chat_spininer)
    Spinner chatSpininer;
    /**
     * 聊天 发送区域
     */
    @BindView(R.id.chat_sendmsg)
    TextView chatSendmsg;
    /**
     * 聊天输入框
     */
    @BindView(R.id.chat_context_input)
    View mInputLayout;

    @BindView(R.id.live_vp_page)
    FrameLayout liveVpPage;

    /**
     * 问答输入区域
     */
    @BindView(R.id.live_qa_input_layout)
    LinearLayout liveQaInputLayout;

    /**
     * 问答提示
     */
    @BindView(R.id.live_qa_tip)
    TextView liveQaTip;

    /**
     * 问答提交
     */
    @BindView(R.id.live_qa_submit)
    TextView liveQaSubmit;

    private boolean initialized;
    /**
     * Set on the UI thread by onJoinResult after room join result 0. updateViews branches on it.
     */
    private boolean joined;
    /**
     * Set when video activation succeeds in onVideoCameraOpened. In broadcaster mode it decides
     * whether the menu and the camera controls are shown.
     */
    private boolean streaming;
    /**
     * Set together with streaming, and passed to the live popup menu so the menu can reflect that
     * the stream has started.
     */
    private boolean streamStarted;
    /*是否是直播*/
    private boolean isLive;
    private boolean startOnLoad = true;
    /**
     * Holds the requested camera state. startLive opens the camera only when this is true, and the
     * camera button inverts it. It changes only in SDK success callbacks.
     */
    private boolean cameraOn = true;
    /**
     * Starts false, and startLive always opens the mic regardless of its value.
     */
    private boolean micOn = false;
    private boolean beautyOn = true;
    LiveApi liveApi = new LiveApi();
    /**
     * Token received in onInited. onJoin(false) reuses it to initialise again after a release.
     * onRoomLeave clears it, which stops that retry.
     */
    private String initToken;
    /**
     * Non-null only between a successful room join and releaseAndFinish. onBackPressed uses null
     * to mean "not in a room", and onVideoCameraOpened reads its id.
     */
    private UserInfo currentUser;
    LivePosterInfo posterInfo;

    /**
     * The document last passed to showDoc. turnDocPage moves between that document's pages.
     */
    PduDoc currentDoc;
    /**
     * Changed by the user join and leave callbacks, which may run off the UI thread. The new value
     * is always pushed to the tab fragment through runOnUiThread.
     */
    private int peopleCount;

    /**
     * Delivers the init token and init errors to this activity. onBackPressed detaches its
     * callback and drops the reference.
     */
    RtComp rtComp;
    private RtSdk rtSdk;

    /**
     * True between onAsBegin and onAsEnd. In viewer mode it decides whether screen-share frames or
     * camera frames reach mVideoViewCast.
     */
    private boolean asStarted;
    private CameraTouchHelper cameraTouchHelper;

    /**
     * Message 1 shows the keyboard and is sent directly on edit-text clicks. Message 2 hides it
     * and is sent with a 300 ms delay through scheduleKeyboardHide.
     */
    @SuppressLint("HandlerLeak")
    private Handler keyboardHandler = new Handler() {
        // Any message other than 2 shows the keyboard. The null check keeps a delayed message from
        // touching an unbound view.
        public void handleMessage(android.os.Message msg) {
            if (mChatEditText != null) {
                KeyboardHelper.setVisible(mChatEditText, msg.what != 2);
            }
        };
    };

    private LiveItemTabFragment tabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentLayout(R.layout.activity_live);
        // Registers for the onDocPage and onPopupItem subscriptions. onDestroy pairs this with
        // unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        hideTitleBar();
        // RtComp receives this activity as its callback, so onInited and onErr arrive here.
        rtSdk = new RtSdk();
        rtComp = new RtComp(getApplicationContext(), this);
        // The intent extra is used without a null check, so callers must go through start with
        // non-null info.
        posterInfo = (LivePosterInfo) getIntent().getSerializableExtra(BUNDLE_LIVE_INFO);
        isLive = getIntent().getBooleanExtra(BUNDLE_LIVE_ISLIVE, false);
        // The video area is sized from the screen width at a 260:320 ratio using integer division.
        // For example, a width of 1080 gives 1080*260/320 = 877.
        ViewUtils.setHeight(mLyVideo, ScreenUtils2.getScreenWidth(this) * 260 / 320);
        ViewUtils.setBackgroundColor(mLiveLvStartlive, "#808080");
        ViewUtils.setRoundBackground(mLyMenu, 8, "#BC000000");
        // Reuses a fragment that is already in the container, for example after the activity is
        // recreated, so a second copy is not added.
        tabFragment = (LiveItemTabFragment) getSupportFragmentManager().findFragmentById(R.id.live_ly_tab);
        if (tabFragment == null) {
            tabFragment = new LiveItemTabFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.live_ly_tab, tabFragment, null).commit();
        }
        tabFragment.setTabClickListener(new LiveItemTabFragment.TabClickListener() {
            @Override
            public void onTabClick2(View v) {
                // All three panes are hidden first and then only the tapped one is shown. The chat
                // and Q&A panes share mInputLayout, so the input stays visible only for those two
                // tabs.
                setDocVisibility(View.GONE);
                setChatVisibility(View.GONE);
                setQaVisibility(View.GONE);
                switch (v.getId()) {
                    case R.id.livetab_tv_chat:
                        mTvNotDoc.setVisibility(View.GONE);
                        setChatVisibility(View.VISIBLE);
                        EventKeys.logEvent("KEY_LIVE_CHAT");
                        break;
                    case R.id.livetab_tv_question:
                        setQaVisibility(View.VISIBLE);
                        mTvNotDoc.setVisibility(View.GONE);
                        EventKeys.logEvent("KEY_LIVE_QA");
                        break;
                    // The "no document" hint is hidden only when the doc module reports a non-null
                    // first document.
                    case R.id.livetab_tv_doc:
                        setDocVisibility(View.VISIBLE);
                        //如果有文档显示隐藏
                        if (null != rtSdk.getDocModule()
                                && null != rtSdk.getDocModule().getDocs()
                                && rtSdk.getDocModule().getDocs().size() > 0
                                && null != rtSdk.getDocModule().getDocs().get(0)) {
                            mTvNotDoc.setVisibility(View.GONE);
                        } else {
                            mTvNotDoc.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The document starts fitted to the view width and aligned to the top.
        mDocView.showAdaptViewWidthAlignTop();
        mDocView.setBackgroundColor(getResources().getColor(R.color.live_common_bg_gray));
        mDocView.setOnDocViewClickedListener(
                new OnDocViewEventListener() {

                    @Override
                    public boolean onEndHDirection(IGSDocView gsDocView, int hEnd, int vEnd) {
                        return false;
                    }

                    @Override
                    public boolean onSingleClicked(IGSDocView gsDocView) {
                        // Returning true consumes single taps on the document.
                        return true;
                    }

                    @Override
                    public boolean onDoubleClicked(IGSDocView gsDocView) {
                        // A view in show mode 1 switches to fit-height aligned left, and any other
                        // mode switches to fit-width aligned top.
                        if (((GSDocView) gsDocView).getShowMode() != 1) {
                            gsDocView.showAdaptViewWidthAlignTop();
                        } else {
                            gsDocView.showAdaptViewHeightAlignLeft();
                        }
                        return true;
                    }
                });
        // isFull decides whether the intent info already carries the join data. If it does not,
        // the full record is fetched by id first.
        if (posterInfo.isFull()) {
            initGensee(posterInfo);
        } else {
            loadPosterInfo(posterInfo.getId());
        }
    }

    private void loadPosterInfo(String id) {
        // The loading indicator stays up after a successful fetch. It is hidden later by
        // onJoinResult or onErr. On failure it is hidden, the message is shown and the activity
        // finishes.
        showLoading();
        liveApi.getLivePlayInfo(id, new JsonCallback<LivePosterInfo>() {
            @Override
            public void onResponse(LivePosterInfo livePosterInfo, String event, String msg) {
                // A response that arrives after the activity started finishing is dropped, so the
                // SDK is not initialised for a closing screen.
                if (!LiveActivity.this.isFinishing()) {
                    LiveActivity.this.posterInfo = livePosterInfo;
                    initGensee(livePosterInfo);
                }
            }

            @Override
            public void onFailure(String data, String event, String msg) {
                hideLoading();
                showToast(msg);
                finish();
            }
        });
    }

    /**
     * Builds a Fresco request whose postprocessor box-blurs the image, taking the iteration count
     * and blur radius as arguments. updateViews passes 4 iterations and radius 9. The old
     * controller is handed over for reuse, and any exception is printed and swallowed, leaving the
     * previous image in place.
     */
    public static void loadBlurredCover(SimpleDraweeView view, String imageUrl, int iterationsInt, int bitMapInt) {
        try {
            Uri uri = Uri.parse(imageUrl);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterationsInt, bitMapInt))
                    .build();
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(request)
                    .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param view 其中的某个view
     */
    private void focusView(View view) {
        // Makes the view focusable in touch mode and requests focus. Callers use this to pull
        // focus from the chat edit text onto the send button.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
    }

    private void updateViews() {
        // Title and cover are refreshed on every call. This method runs after initGensee, after
        // the room join and after the camera-open result.
        if (posterInfo != null) {
            if (null != posterInfo.getTitle()) {
                mTvTitle.setText(posterInfo.getTitle());
            }
            if (null != posterInfo.getCoverUrl()) {
                loadBlurredCover(mSdCover, posterInfo.getCoverUrl(), 4, 9);
            }
        }
        if (isLive) {
            if (joined) {
                // The broadcaster is in the room but not yet streaming: a 640x480 hardware-encoded
                // preview is prepared and attached to the SDK before the start button is enabled.
                if (!streaming) {
                    mLocalVideoView.setVideoSize(640, 480);
                    mLocalVideoView.setHardEncode(true);
                    mLocalVideoView.setOrientation(1);
                    rtSdk.setLocalVideoView(mLocalVideoView);
                    mLiveLvStartlive.setVisibility(View.VISIBLE);
                    mLiveLvStartlive.setEnabled(true);
                    ViewUtils.setBackgroundColor(mLiveLvStartlive, "#FF695D");
                    // A new helper is created each time this branch runs. The touch listener
                    // fetches the local view's current camera on every touch, so the helper always
                    // works on the camera that is open now.
                    cameraTouchHelper = new CameraTouchHelper();

                    if (null != cameraTouchHelper) {

                        mLyVideo.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                cameraTouchHelper.setCamera(mLocalVideoView.getCamera());
                                cameraTouchHelper.attach(mLocalVideoView, LiveActivity.this);

                                return cameraTouchHelper.handleTouch(event);
                            }
                        });
                    }
                }
            }

            if (streaming) {
                mIvRight.setVisibility(View.VISIBLE);
                mLyMenu.setVisibility(View.VISIBLE);
                // The autofocus result is ignored. The call only triggers one focus pass once
                // streaming has begun.
                mLocalVideoView.getCamera().autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean b, Camera camera) {
                    }
                });
            } else {
                mIvRight.setVisibility(View.INVISIBLE);
                mLyMenu.setVisibility(View.GONE);
            }
        } else {
            if (joined) {
                // In viewer mode the local preview is hidden and detached from the SDK once
                // joined, so no local camera output is sent.
                mLocalVideoView.setVisibility(View.GONE);
                rtSdk.setLocalVideoView(null);
            }
            mLiveLvStartlive.setVisibility(View.GONE);
            mLyMenu.setVisibility(View.GONE);
        }
    }

    private void initGensee(LivePosterInfo posterInfo) {
        // Uses the WEBCAST service type. The domain comes from the app config when it is loaded,
        // otherwise from a fixed domain string.
        InitParam param = new InitParam();
        param.setServiceType(ServiceType.WEBCAST);
        if (null != AppConfigManager.getInstance().getConfig()) {
            param.setDomain(AppConfigManager.getInstance().getConfig().getGENSEE_DOMAIN());
        } else {
            param.setDomain("webcast-host.example");
        }
        param.setLoginAccount(posterInfo.getLoginName());
        param.setLoginPwd(posterInfo.getPassword());
        param.setLiveId(posterInfo.getPlayId());
        param.setNickName(CurrentUserManager.getInstance().getCurrentUser().getName());
        // The broadcaster joins with the organizer token and a viewer joins with the ordinary
        // token.
        param.setJoinPwd(isLive ? posterInfo.getOrganizerToken() : posterInfo.getToken());
        // Long.parseLong throws NumberFormatException if the current user id is not a decimal
        // number.
        param.setUserId(Long.parseLong(CurrentUserManager.getInstance().getCurrentUserId()));
        rtComp.initWithGensee(param);
        // Runs before any join result arrives, so only the title, the cover and the not-joined
        // branches take effect here.
        updateViews();
    }

    @Override
    public void onInit(boolean ok) {
        // When ok is false nothing happens, not even hiding the loading indicator.
        if (ok) {
            initialized = true;

            // The doc view and all callbacks are registered before join, so events fired during
            // the join already reach this activity.
            rtSdk.setGSDocViewGx(mDocView);
            rtSdk.setVideoCallBack(this);
            rtSdk.setAudioCallback(this);
            rtSdk.setLodCallBack(this);
            rtSdk.setAsCallBack(this);
            rtSdk.setQACallback(this);
            rtSdk.setDocCallback(this);
            // A failed join only shows a toast. A successful join continues in onRoomJoin.
            rtSdk.join(new OnTaskRet() {
                public void onTaskRet(boolean ret, int errcode, String errstr) {
                    if (!ret) {
                        showToast("加入失败");
                    }
                }
            });

            // The chat view is built on the UI thread because this callback may arrive on an SDK
            // thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    initChatView();
                }
            });
        }
    }

    private void onJoinResult(boolean join) {
        // A false result does nothing at all. The failure cleanup happens in onRoomJoin.
        if (join) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    joined = true;
                    hideLoading();
                    updateViews();
                }
            });
        }
    }

    private void initChatView() {
        Log.e("live activity", "init chat view");
        // Created once, and it needs posterInfo's play id, so it must run after the poster info
        // has been loaded.
        if (chatView == null) {
            chatView = new LiveChatView(this, rtSdk, posterInfo.getPlayId());
            mChatViewLayout.addView(chatView);
        }
    }

    private void setCameraEnabled(boolean enabled) {
        // The flag, the preview visibility and the icon change only when the SDK reports success,
        // so a failed toggle leaves everything as it was. A successful open also triggers
        // onVideoCameraOpened.
        if (enabled) {
            rtSdk.videoOpenCamera(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean res, int errNum, String errStr) {
                    if (res) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cameraOn = true;
                                mLocalVideoView.setVisibility(View.VISIBLE);
                                mIvCamera.setImageResource(R.mipmap.icon_sxtkq);
                            }
                        });
                    }
                }
            });
        } else {
            rtSdk.videoCloseCamera(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean res, int errNum, String errStr) {
                    if (res) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cameraOn = false;
                                mLocalVideoView.setVisibility(View.INVISIBLE);
                                mIvCamera.setImageResource(R.mipmap.icon_gbsxt);
                            }
                        });
                    }
                }
            });
        }
    }

    private void switchCamera() {
        mLocalVideoView.doCameraSwitch();
    }

    private void onStatusChanged(boolean start) {
    }


    private void toggleBeauty() {
        // Flips the flag and applies it to the local preview. Popup item type 7 calls this in
        // broadcaster mode.
        beautyOn = !beautyOn;
        mLocalVideoView.switchBeauty(beautyOn);
    }

    private void setMicEnabled(boolean enabled) {
        // Follows the same pattern as setCameraEnabled: micOn and the icon change only on success.
        if (enabled) {
            rtSdk.audioOpenMic(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean res, int errNum, String errStr) {
                    if (res) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                micOn = true;
                                mIvMic.setImageResource(R.mipmap.icon_yykq);
                            }
                        });
                    }
                }
            });
        } else {
            rtSdk.audioCloseMic(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean res, int errNum, String errStr) {
                    if (res) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                micOn = false;
                                mIvMic.setImageResource(R.mipmap.icon_gbyy);
                            }
                        });
                    }
                }
            });
        }
    }

    private void startLive() {
        // The camera opens only if cameraOn is still true, while the mic always opens. The start
        // button is hidden right away whatever the SDK answers. streaming is set later, in
        // onVideoCameraOpened.
        setCameraEnabled(cameraOn);
        setMicEnabled(true);
        mLocalVideoView.setVisibility(View.VISIBLE);
        mLocalVideoView.switchBeauty(beautyOn);
        mLiveLvStartlive.setVisibility(View.GONE);
    }

    private void showQuestion(final QaQuestion question) {
        // Runs on the UI thread because questions arrive from an SDK callback.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The first question creates the layout manager and the adapter, seeded with that
                // question, and hides the empty tip.
                if (mQaRecyclerView.getAdapter() == null) {
                    mQaRecyclerView.setLayoutManager(new LinearLayoutManager(LiveActivity.this));
                    List<QaQuestion> questions = new ArrayList<>();
                    questions.add(question);
                    final QaAdapter qaAdapter =
                            new QaAdapter(mQaRecyclerView, questions);
                    mQaRecyclerView.setAdapter(qaAdapter);
                    qaAdapter.setOnItemClickListener(LiveActivity.this);
                    findViewById(R.id.live_qa_tip).setVisibility(View.GONE);
                    mQaRecyclerView.setVisibility(View.VISIBLE);

                } else {
                    ((QaAdapter) mQaRecyclerView.getAdapter()).addQuestion(question);
                    // Later questions are appended and the list scrolls to the last one. For
                    // example, with 3 items it scrolls to position 2.
                    mQaRecyclerView.getLayoutManager().scrollToPosition(mQaRecyclerView.getAdapter().getItemCount() - 1);
                }
            }
        });
    }

    /**
     * 输入监听
     */
    @OnTextChanged(value = {R.id.chat_edittext}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChange(CharSequence text, int start, int before, int count) {
        // Mirrors the edit text into the chat view, so the chat view's send uses the current text.
        if (chatView != null) {
            chatView.setChatText(text.toString());
        }
    }

    @OnTouch({R.id.chat_edittext})
    public boolean onViewTouch(View v, MotionEvent event) {


        // On press, if the edit text already has focus and the send button is showing, focus moves
        // to the send button. Returning false still lets the edit text handle the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v == getCurrentFocus()
                    && chatSendmsg.getVisibility() == View.VISIBLE) {
                focusView(chatSendmsg);
            }
        }

        return false;
    }

    /*
    下面是界面上各种控件的事件监听器。
    */
    @OnClick(value = {2131297159, 2131297153, 2131297155, 2131297154, 2131297173, 2131297181, 2131297180,
            2131296542, 2131296536})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_edittext:
                // Pending show and hide messages are removed first. This cancels a delayed hide
                // queued by dispatchTouchEvent on the same tap, so the keyboard just opened stays
                // open.
                keyboardHandler.removeMessages(1);
                keyboardHandler.removeMessages(2);
                keyboardHandler.sendEmptyMessage(1);
                break;
            case R.id.chat_sendmsg:
                // Empty text is ignored. The chat pane is checked before the Q&A pane, and only
                // one of them is visible after a tab switch.
                if (!TextUtils.isEmpty(mChatEditText.getText().toString())) {
                    if (mChatViewLayout.getVisibility() == View.VISIBLE) {
                        // chatView sends the text that onTextChange mirrored into it, and the
                        // field is cleared afterwards.
                        chatView.onClick(view);
                        mChatEditText.setText("");
                        EventKeys.logEvent("KEY_LIVE_CHAT_SEND");
                    } else if (mQaLayout.getVisibility() == View.VISIBLE) {
                        EventKeys.logEvent("KEY_LIVE_QA_SEND");
                        // A question typed into the chat input is cleared, and the keyboard
                        // hidden, only after the SDK accepts it.
                        rtSdk.qaAddQuestion(mChatEditText.getText().toString(), new OnTaskRet() {
                            @Override
                            public void onTaskRet(boolean b, int i, String s) {
                                if (b) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mChatEditText.setText("");
                                            scheduleKeyboardHide();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.live_qa_submit:
                // The Q&A pane's own input field, which is cleared only when the SDK accepts the
                // question.
                if (!TextUtils.isEmpty(mQaEdt.getText().toString())) {
                    EventKeys.logEvent("KEY_LIVE_QA_SEND");
                    rtSdk.qaAddQuestion(mQaEdt.getText().toString(), new OnTaskRet() {
                        @Override
                        public void onTaskRet(boolean b, int i, String s) {
                            if (b) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mQaEdt.setText("");
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            case R.id.livebar_iv_back:
                onBackPressed();
                break;
            case R.id.live_iv_camera:
                setCameraEnabled(!cameraOn);
                break;
            case R.id.live_iv_mic:
                setMicEnabled(!micOn);
                break;
            case R.id.live_iv_swap:
                switchCamera();
                break;
            case R.id.livebar_iv_right:
                EventKeys.logEvent("KEY_CIRCLE_LIVE_SHARE");
                // The broadcaster's menu gets the streaming and beauty states. The camera controls
                // are hidden while it is open and restored when it is dismissed. The class name is
                // passed so onPopupItem can ignore items meant for other pages.
                if (isLive) {
                    mLyMenu.setVisibility(View.INVISIBLE);
                    MenuPopupWindow popupWindow = new MenuPopupWindow(mContext);
                    popupWindow.showLiveMenu(streamStarted, beautyOn, getClass().getSimpleName());
                    popupWindow.showBgShifted(view);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mLyMenu.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    MenuPopupWindow popupWindow = new MenuPopupWindow(mContext);
                    popupWindow.showLiveShareMenu(getClass().getSimpleName());
                    popupWindow.showBgShifted(view);
                }
                break;
            case R.id.live_lv_startlive:
                EventKeys.logEvent("KEY_LIVE_START");
                startLive();
                break;
            default:
                break;
        }
    }

    public void scheduleKeyboardHide() {
        // Hides the keyboard 300 ms later. Earlier pending hides are not removed here; a click on
        // the edit text removes them.
        keyboardHandler.sendEmptyMessageDelayed(2, 300);
    }

    private void setDocVisibility(int visibility) {
        // In broadcaster mode the page buttons depend only on whether a first document exists, not
        // on the visibility argument.
        if (this.isLive) {
            if (null != rtSdk.getDocModule()
                    && null != rtSdk.getDocModule().getDocs()
                    && rtSdk.getDocModule().getDocs().size() > 0
                    && null != rtSdk.getDocModule().getDocs().get(0)) {
                mNextDocTv.setVisibility(View.VISIBLE);
                mPreDocTv.setVisibility(View.VISIBLE);
            } else {
                mNextDocTv.setVisibility(View.GONE);
                mPreDocTv.setVisibility(View.GONE);
            }
        }
        mDocView.setVisibility(visibility);
    }

    private void setChatVisibility(int visibility) {
        // Chat and Q&A share mInputLayout and mChatEditText, so every pane switch clears the typed
        // text.
        mChatViewLayout.setVisibility(visibility);
        mInputLayout.setVisibility(visibility);
        mChatEditText.setText("");
    }

    private void setQaVisibility(int visibility) {
        mQaLayout.setVisibility(visibility);
        mInputLayout.setVisibility(visibility);
        mChatEditText.setText("");
    }

    @Override
    public void onInited(String token) {
        // The token is stored for a later re-init in onJoin, then passed to RtSdk. RtSdk reports
        // the outcome through onInit.
        initToken = token;
        rtSdk.initWithParam("", token, this);
    }

    @Override
    public void onErr(int error) {
        String msg = null;
        // Code -106 leaves msg null, so only the loading indicator is hidden and the activity
        // stays open. Every other code, including unlisted ones, shows a dialog whose button
        // finishes the activity. For example, 4 gives the wrong-password message.
        switch (error) {
            case -104:
                msg = "请检查网络";
                break;
            case -106:
                break;
            case 0:
                msg = "直播间不存在";
                break;
            case 4:
                msg = "口令错误";
                break;
            case 6:
                msg = "直播已过期";
                break;
            case -101:
                msg = "连接超时，请重试";
                break;
            case -108:
            case -107:
            case -100:
            default:
                msg = "连接失败";
                break;
        }
        hideLoading();
        if (msg != null) {
            final String fi = msg;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showDialog(LiveActivity.this, fi, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
            });

        }
    }

    @Override
    public void onRoomJoin(int result, UserInfo user, boolean automic) {
        switch (result) {
            // Only result 0 stores the user and marks the join, then returns early. Every other
            // code shows its toast if it has one, then releases the SDK and finishes.
            case 0:
                currentUser = user;
                onJoinResult(true);
                return;
            case -1:
                showToast("加入参数错误");
                break;
            case 5:
                showToast("音频编码不匹配");
                break;
            case 2:
                showToast("直播间（课堂）被锁定");
                break;
            case 4:
                showToast("人数已满");
                break;
        }
        onJoinResult(false);
        if (result != 0) {
            releaseAndFinish();
        }
    }

    @Override
    public void onRoomLeave(int reason) {
        // Clearing the token stops onJoin from initialising again after this release. Every reason
        // ends in release and finish.
        initToken = null;
        switch (reason) {
            case 1:
                showToast("被踢出直播（课堂）");
                break;
            case 2:
                showToast("超时，直播(课堂已过期)");
                break;
            case 3:
                showToast("直播（课堂）已经关闭");
                break;
            default:
                break;
        }
        releaseAndFinish();
    }

    private void releaseAndFinish() {
        // currentUser is cleared first, so onBackPressed treats the room as left. finish runs on
        // the UI thread once the release callback fires, whatever its result.
        currentUser = null;
        releaseSdk(new OnTaskRet() {
            @Override
            public void onTaskRet(boolean res, int errNum, String errStr) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        finish();
                    }
                });
            }
        });

    }

    @Override
    public void onRoomReconnecting() {
        showToast("正在重连中");
    }

    @Override
    public void onRoomLock(boolean lock) {
    }

    @Override
    public void onRoomUserJoin(UserInfo user) {
        // Only non-null users are counted. The count starts at 0 and is never reset. The chat user
        // list is reloaded in every case.
        if (user != null) {
            ++peopleCount;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tabFragment.setPeopleCount(peopleCount);
                }
            });
        }
        if (chatView != null) {
            chatView.loadUsers(false);
        }
    }

    @Override
    public void onRoomUserUpdate(UserInfo user) {
        if (chatView != null) {
            chatView.loadUsers(false);
        }
    }

    @Override
    public void onRoomUserLeave(UserInfo user) {
        if (user != null) {
            --peopleCount;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tabFragment.setPeopleCount(peopleCount);
                }
            });
        }
        if (chatView != null) {
            chatView.loadUsers(false);
        }
    }

    @Override
    public Context onGetContext() {
        return this;
    }

    @Override
    public void onAudioJoinConfirm(boolean result) {
    }

    @Override
    public void onAudioMicOpened() {

    }

    @Override
    public void onAudioMicClosed() {
    }

    @Override
    public void onAudioMicAvailable(boolean available) {

    }

    @Override
    public void onAudioSpeakerOpened() {

    }

    public void onAudioSpeakerClosed() {

    }

    @Override
    public void onAudioLevel(int level, long speaker) {
    }

    @Override
    public void onChatJoinConfirm(boolean result) {
    }

    @Override
    public void onChatEnable(boolean enable) {
    }

    @Override
    public void onChatCensor(long timestamp, String msg) {

    }

    @Override
    public void onChatMessage(ChatMsg msg) {

    }

    @Override
    public void onRoomPublish(State state) {
    }

    @Override
    public void onRoomRecord(State state) {
    }

    @Override
    public void onRoomData(String json, long id) {
    }

    @Override
    public void onRoomBroadcastMsg(String s) {
    }

    @Override
    public void onRoomRollcall(int timeLen) {
    }

    @Override
    public void onRoomRollcallAck(long id) {
    }

    @Override
    public void onRoomHandup(long id, String name) {

    }

    @Override
    public void onRoomHanddown(long id) {
    }

    @Override
    public void onLodFailed(String s) {
    }

    @Override
    public void onLodStart(LiveodItem liveod) {
    }

    @Override
    public void onLodSkip(LiveodItem liveod) {
    }

    @Override
    public void onLodPause(LiveodItem liveod) {
    }

    @Override
    public void onLodStop(LiveodItem liveod) {
    }

    @Override
    public void onLodPlaying(LiveodItem liveod) {
    }

    @Override
    public void onLodAdd(LiveodItem liveod) {
    }

    @Override
    public void onLodRemove(String s) {
    }

    @Override
    public void onAsJoinConfirm(boolean result) {
    }

    @Override
    public void onAsBegin(long id) {
        asStarted = true;
    }

    @Override
    public void onAsEnd() {
        asStarted = false;
    }

    @Override
    public void onAsData(byte[] data, int width, int height) {
        // Screen-share frames are shown only to viewers. The view is made visible through the UI
        // thread, while frames are fed only while a share is active.
        if (!isLive) {
            if (mVideoViewCast.getVisibility() != View.VISIBLE) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVideoViewCast.setVisibility(View.VISIBLE);
                    }
                });
            }
            if (asStarted) {
                mVideoViewCast.onReceiveFrame(data, width, height);
            }
        }
    }

    private void stopAndLeave() {
        // Publishing and recording are set to stopped before leaving, so the room state is stopped
        // when this client goes.
        rtSdk.roomPublish(State.S_STOPPED.getValue(), null);
        rtSdk.roomRecord(State.S_STOPPED.getValue(), null);
        rtSdk.leave(false, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the room after the base teardown. The drawing cache turned on by onPopupItem for
        // the share screenshot is turned off here, and the EventBus registration from onCreate is
        // undone.
        stopAndLeave();
        // 释放缓存
        mRootView.setDrawingCacheEnabled(false);

        EventBus.getDefault().unregister(this);

        if (null != chatView) {
            chatView.release();
        }
    }

    @Override
    public ServiceType getServiceType() {
        return null;
    }

    @Override
    public void onVideoJoinConfirm(boolean result) {

    }

    @Override
    public void onVideoCameraAvailiable(boolean avail) {

    }

    @Override
    public void onVideoCameraOpened() {
        // Uses currentUser, so this depends on a completed join. On success it marks streaming and
        // starts publishing and recording; on failure it shows a toast. Either way the views are
        // refreshed on the UI thread.
        rtSdk.videoActive(currentUser.getId(), true, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean res, int errNum, String errStr) {
                if (res) {
                    streaming = true;
                    streamStarted = true;
                    rtSdk.roomPublish(State.S_RUNNING.getValue(), null);
                    rtSdk.roomRecord(State.S_RUNNING.getValue(), null);
                } else {
                    showToast("开启直播失败");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateViews();
                    }
                });
            }
        });
    }

    @Override
    public void onVideoCameraClosed() {
    }

    @Override
    public void onVideoJoin(UserInfo user) {
        if (user != null) {
            long id = user.getId();
            // Only a user whose id equals this fixed constant is displayed when joining video.
            // onVideoLeave undisplays the same id.
            if (9151314442816847872L == id) {
                rtSdk.displayVideo(id, null);
            }
        }
    }

    @Override
    public void onVideoLeave(long id) {
        if (9151314442816847872L == id) {
            rtSdk.unDisplayVideo(id, null);
        }
    }

    /**
     * 0 means no user's video is currently displayed through activation.
     */
    private long activeVideoUserId = 0;

    @Override
    public void onVideoActived(UserInfo user, boolean actived) {
        if (user != null) {
            long id = user.getId();
            // Keeps at most one activated video on display. For example, if A is active and then B
            // activates, A is undisplayed and B displayed. Deactivation clears the id and
            // undisplays that user.
            if (actived) {
                if (activeVideoUserId != 0) {
                    rtSdk.unDisplayVideo(activeVideoUserId, null);
                }
                activeVideoUserId = id;
                rtSdk.displayVideo(id, null);
            } else {
                activeVideoUserId = 0;
                rtSdk.unDisplayVideo(id, null);
            }
        }
    }

    @Override
    public void onVideoDisplay(UserInfo user) {
    }

    @Override
    public void onVideoUndisplay(long id) {
    }

    @Override
    public void onVideoDataRender(long id, int width, int height, int rotation, float dgr, byte[] data) {
        // Camera frames from ids other than the fixed constant are shown only to viewers, and only
        // while no screen share is running, so a share takes priority.
        if (9151314442816847872L != id && !isLive) {
            if (mVideoViewCast.getVisibility() != View.VISIBLE) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVideoViewCast.setVisibility(View.VISIBLE);
                    }
                });
            }
            if (!asStarted) {
                mVideoViewCast.onReceiveFrame(data, width, height);
            }
        }
    }

    @Override
    public void onJoin(boolean joined) {
        // On a failed join the SDK is released and initialised again with the stored token. After
        // onRoomLeave the token is null, so no retry happens.
        if (!joined) {
            releaseSdk(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean res, int errNum, String errStr) {
                    if (initToken != null) {
                        rtSdk.initWithParam("", initToken, LiveActivity.this);
                    }
                }
            });
        }
    }

    private void releaseSdk(OnTaskRet taskRet) {
        rtSdk.release(taskRet);
    }

    @Override
    public void OnUpgradeNotify(String url) {
    }

    public void onFlagChanged(boolean enabled) {
    }

    @Override
    public void onFreeMode(boolean yes) {
    }

    public void showToast(final String toast) {
        // Posts to the UI thread so SDK callbacks on other threads can call it. It uses the
        // application context.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), toast,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Detaches RtComp first, so no further init callbacks reach the activity while it closes.
        if (rtComp != null) {
            rtComp.setCallback(null);
            rtComp = null;
        }
        // Not in a room: release and finish. More than two back-stack entries: only pop. Otherwise
        // publishing and recording are stopped and the room is left before the default back
        // handling runs.
        if (currentUser == null) {
            releaseAndFinish();
            super.onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 2) {
            super.onBackPressed();
        } else {
            stopAndLeave();
            super.onBackPressed();
        }
    }

    @Override
    public void onQaJoinConfirm(int i) {

    }

    @Override
    public void onQaSettingUpdate(boolean b, boolean b1, boolean b2) {

    }

    @Override
    public void onQaQuestion(QaQuestion question, int errId) {
        // Only questions with error id 0 are shown.
        if (errId == 0) {
            showQuestion(question);
        }
    }

    @Override
    public void onLottery(byte b, String s) {

    }

    @Override
    public void onChatMode(int i) {

    }

    @Override
    public String onSettingQuery(String s) {
        return null;
    }

    @Override
    public int onSettingQuery(String s, int i) {
        return 0;
    }

    @Override
    public void onSettingSet(String s, int i) {

    }

    @Override
    public void onSettingSet(String s, String s1) {

    }

    @Override
    public void onNetworkBandwidth(int i, int i1) {

    }

    @Override
    public void onNetworkReport(byte b) {

    }

    @Override
    public void onRoomPhoneCallingStatus(String s, int i, int i1) {

    }

    @Override
    public void onRoomPhoneServiceStatus(boolean b) {

    }

    /**
     * 打开文档
     */
    private void openDefaultDoc() {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_launcher);
        Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        rtSdk.getDocModule().openDoc("name", b);
    }

    /**
     * 显示文档
     */
    private void showDoc(PduDoc doc) {
        // Remembers the document and jumps to its first page. A null document skips this, but the
        // "no document" hint is still hidden.
        if (doc != null) {
            currentDoc = doc;
            List<PduPage> pages = doc.getPages();
            if (pages != null && pages.size() > 0) {
                PduPage page = pages.get(0);
                rtSdk.getDocModule().gotoPage(page, true, null);
            }
        }
        // Runs through runOnUiThread because showDoc is called both from the SDK's onDocOpened and
        // from the main-thread EventBus handler.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvNotDoc.setVisibility(View.GONE);
                if (isLive) {
                    mTvDocList.setVisibility(View.VISIBLE);
                    setDocVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDocClosed(int dcId) {

    }

    @Override
    public void onDocGotoAnimation(int dcId, int dir, int eff) {

    }

    @Override
    public void onDocGotoPage(int docid, int pageId, int count) {
    }

    @Override
    public void onDocJoinConfirm(boolean authed) {

    }

    @Override
    public void onDocOpened(PduDoc doc) {
        showDoc(doc);
    }

    @Override
    public void onDocPageReady(int docId, PduPage page, byte[] attachData) {

    }

    @Override
    public void onDocReceiveAnno(int docId, int pageId, AbsAnno anno) {

    }

    @Override
    public void onDocRemoveAnno(int docId, int pageId, long annoId) {

    }

    @Override
    public void onDocSavedOnServer(int srcDocId, boolean ondemand, boolean duplicated) {

    }

    @Override
    public void onDocPageSize(int i, int i1) {

    }

    @Override
    public void onDocUploadStatus(int docId, int allUploadPercent) {

    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {

    }

    @Override
    public void onPointerCaptureChanged(boolean b) {

    }

    @OnClick(value = {R.id.live_tv_doc_list, R.id.tv_next_doc, R.id.tv_up_doc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_tv_doc_list:
                // The dialog opens only when a non-null first document exists. The list is cast to
                // ArrayList for the dialog factory.
                if (null != rtSdk.getDocModule()
                        && null != rtSdk.getDocModule().getDocs()
                        && rtSdk.getDocModule().getDocs().size() > 0
                        && null != rtSdk.getDocModule().getDocs().get(0)) {
                    LiveDocListBottomDialog.newInstance((ArrayList<PduDoc>) rtSdk.getDocModule().getDocs()).show(getSupportFragmentManager(), "sample");
                }
                break;
            case R.id.tv_next_doc:
                EventKeys.logEvent("KEY_LIVE_DOC_NEXT");
                turnDocPage(true);
                break;
            case R.id.tv_up_doc:
                EventKeys.logEvent("KEY_LIVE_DOC_PRE");
                turnDocPage(false);
                break;
            default:
                break;
        }
    }

    private void turnDocPage(boolean isNext) {
        // The target is the current index plus or minus one, used only if it lies in [0,
        // pageCount). For example, previous from index 0 gives -1 and is ignored, and next from
        // index 4 of 5 gives 5 and is ignored.
        mDocView.setVisibility(View.VISIBLE);
        if (null != currentDoc) {
            List<PduPage> pages = currentDoc.getPages();
            int targetPage = 0;
            if (pages != null && pages.size() > 0) {
                if (isNext) {
                    targetPage = currentDoc.getCurrentPageIndex() + 1;
                } else {
                    targetPage = currentDoc.getCurrentPageIndex() - 1;
                }
                if (targetPage >= 0 && targetPage < currentDoc.getPageCount()) {
                    PduPage page = pages.get(targetPage);
                    rtSdk.getDocModule().gotoPage(page, true, null);
                }
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, QaAdapter.QaViewHolder2 holder, QaQuestion question, int position, long id) {
        switch (parent.getId()) {
            case R.id.live_qa_recyclerview:
                break;
            default:
                break;
        }
    }

    /**
     * show doc 跳转文档
     *
     * @param docPage the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocPage(DocPage docPage) {
        // Handles document choices posted through EventBus, delivered on the main thread.
        showDoc(docPage.doc);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopupItem(PopupItem popupItem) {
        // Popup items are broadcast, so only items tagged with this class's name are handled. The
        // root view's drawing cache is captured as the share bitmap before any action runs.
        if (getClass().getSimpleName().equals(popupItem.getPageName())) {
            mRootView.setDrawingCacheEnabled(true);
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setId(posterInfo.getId());
            shareInfo.setShareType("LIVE_SHARE");
            shareInfo.setReportType("LIVE");
            shareInfo.setNeedReport(true);
            shareInfo.setShareBitmap(mRootView.getDrawingCache());
            CourseShareFragment fragment = CourseShareFragment.newInstance(shareInfo);
            if (isLive) {
                // The broadcaster's menu is keyed by getItemType (7 toggles beauty, 5 shares). The
                // viewer's menu is keyed by getType (5 shares, 6 reports).
                switch (popupItem.getItemType()) {
                    case 7:
                        toggleBeauty();
                        break;
                    case 5:
                        fragment.shareOrFetch(true);
                        EventKeys.logEvent("KEY_LIVE_SHARE");
                        break;
                    default:
                        break;
                }
            } else {
                switch (popupItem.getType()) {
                    case 5:
                        fragment.shareOrFetch(true);
                        EventKeys.logEvent("KEY_LIVE_SHARE");
                        break;
                    case 6:
                        fragment.reportCourse();
                        EventKeys.logEvent("KEY_LIVE_REPORT");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every finger-up while the chat edit text has focus, a delayed hide is queued and
        // focus moves to the send button. A tap on the edit text itself is handled by onClick
        // after this point, which removes that pending hide. The event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            Log.e("CourseDetailActivity", "dispatch up!");
            if (mChatEditText == getCurrentFocus()) {
                scheduleKeyboardHide();
                if (chatSendmsg.getVisibility() == View.VISIBLE) {
                    focusView(chatSendmsg);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
