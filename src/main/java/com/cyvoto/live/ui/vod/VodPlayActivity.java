/*
 * Plays a recorded session through the Gensee VODPlayer, with its video and document views, and
 * adds seeking, pause and resume, replay, a chapter list and sharing. The player reports back
 * through the OnVodPlayListener callbacks, and each one only posts a message to messageHandler.
 * That handler then does all the UI work: the seek bar, the time labels, the play icon, the
 * chapter highlight and toasts. The seeking flag and playState are written both by user clicks and
 * by handler messages, so the two sides have to agree on them. The player is created once in
 * onCreate, released on back or destroy, and the activity is registered with EventBus only between
 * onCreate and onDestroy.
 */
package com.cyvoto.live.ui.vod;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.event.CloseEvent;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.cyvoto.live.util.EventKeys;
import com.blankj.utilcode.utils.LogUtils;
import com.gensee.doc.OnDocViewEventListener;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.PageInfo;
import com.gensee.media.VODPlayer;
import com.gensee.pdu.GSDocView;
import com.gensee.pdu.IGSDocView;
import com.gensee.utils.GenseeLog;
import com.gensee.utils.StringUtil;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VodPlayActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, OnDocViewEventListener, VODPlayer.OnVodPlayListener {
    private static final String TAG = "VodPlayActivity";
    /**
     * Bundle key that carries the total duration from onInit to the MSG_INIT handler branch.
     */
    private static final String KEY_DURATION = "DURATION";
    /**
     * playState values as the code uses them: 0 is playing, 1 is paused and 2 is stopped. Only 0
     * has a named constant.
     */
    private static final int STATE_PLAYING = 0;
    /**
     * This value lies outside the 1 to 10 range of MessageCodes, so the same handler can tell the
     * title-bar timer apart from the player messages.
     */
    private static final int MSG_HIDE_CONTROLS = 1001;
    private VODPlayer player;
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private SeekBar seekBar;
    private TextView nowTimeView;
    private TextView allTimeView;
    private Button docListButton;
    private ListView docListView;
    private ChapterAdapter docListAdapter;
    private Button stopButton;
    private ImageButton pauseResumeButton;
    private Button replayButton;
    TextView titleView;
    View titleLayout;
    private ProgressBar loadingBar;
    /**
     * True from the moment the user grabs the seek bar until MSG_SEEK arrives or a replay starts.
     * While it is true, position updates do not move the thumb.
     */
    private boolean seeking = false;
    /**
     * Decides what the pause/resume button does. Only handler messages change it: MSG_PAUSE sets
     * 1, MSG_RESUME sets 0 and MSG_STOP sets 2.
     */
    private int playState = STATE_PLAYING;
    /**
     * Flattened list with one entry per document page, rebuilt on each MSG_INIT. The adapter keeps
     * its own copy, while item clicks and page matching read this list.
     */
    private List<ChapterInfo> chapters;
    View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake during playback. requestWindowFeature must run before
        // setContentView, or Android throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vodplay);
        // 显示分享按钮
        findViewById(R.id.activity_vodplay_share_layout).setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.activity_vodpaly_title);
        titleLayout = findViewById(R.id.activity_vodpaly_title_layout);
        contentView = findViewById(R.id.activity_vodpaly_content);
        videoView = (GSVideoView) findViewById(R.id.gsvideoview);
        docView = (GSDocViewGx) findViewById(R.id.palydoc);
        seekBar = (SeekBar) findViewById(R.id.seekbarpalyviedo);
        stopButton = (Button) findViewById(R.id.stopveidoplay);
        pauseResumeButton = (ImageButton) findViewById(R.id.pauseresumeplay);
        replayButton = (Button) findViewById(R.id.replayvedioplay);
        nowTimeView = (TextView) findViewById(R.id.palynowtime);
        allTimeView = (TextView) findViewById(R.id.palyalltime);
        loadingBar = (ProgressBar) findViewById(R.id.bar_loading);
        docListButton = (Button) findViewById(R.id.doc_list_btn);
        docListButton.setOnClickListener(this);
        docListAdapter = new ChapterAdapter();
        chapters = new ArrayList<>();
        docListView = (ListView) findViewById(R.id.doc_lv);
        docListView.setAdapter(docListAdapter);
        docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions in the list match indexes in chapters, because the adapter was filled
                // from that same list. A tap seeks to the timestamp of that page.
                ChapterInfo chapterInfo = chapters.get(position);
                if (player != null) {
                    player.seekTo(chapterInfo.getPageTimeStamp());
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(this);
        // Starts the document in width-fit, top-aligned mode. onDoubleClicked later switches
        // between this mode and height-fit.
        docView.showAdaptViewWidthAlignTop();
        docView.setBackgroundColor(getResources().getColor(R.color.live_common_bg_gray));
        docView.setOnDocViewClickedListener(this);
        docView.setBackgroundColor(Color.WHITE);
        stopButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        pauseResumeButton.setOnClickListener(this);
        findViewById(R.id.activity_vodpaly_back).setOnClickListener(this);
        findViewById(R.id.dialog_course_share_wx).setOnClickListener(this);
        findViewById(R.id.dialog_course_share_wx_circle).setOnClickListener(this);
        // Playback starts before EventBus registration and before the video view gets its click
        // listeners, so early player callbacks can arrive before those are set.
        startPlay();
        EventBus.getDefault().register(this);
        videoView.setOnClickListener(this);
        videoView.setOnLongClickListener(this);
    }

    /**
     * Shows the title from the intent even when no path can be resolved. In that case it shows a
     * toast and no player is created, so every button that checks player does nothing afterwards.
     */
    private void startPlay() {
        String path = getPlayPath();
        String title = getIntent().getStringExtra("play_title");
        titleView.setText(title);
        if (path == null) {
            Toast.makeText(this, "路径不对", Toast.LENGTH_SHORT).show();
            return;
        }

        // Guards against creating a second VODPlayer. The video and document views must be
        // attached before play so that rendering has a target.
        if (player == null) {
            player = new VODPlayer();
            player.setGSVideoView(videoView);
            player.setGSDocViewGx(docView);
            player.play(path, this, "", false);
        }
    }

    /**
     * Resolves the source: a non-empty play_path wins, otherwise a non-empty play_param is used,
     * otherwise null. For example, play_path "" with play_param "abc" gives "abc", and both empty
     * gives null.
     */
    private String getPlayPath() {
        // 优先使用播放路径，没有时使用点播参数
        String playParam = getIntent().getStringExtra("play_param");
        String playPath = getIntent().getStringExtra("play_path");
        GenseeLog.d(TAG, "path = " + playPath + " vodId = " + playParam);

        String path = null;
        if (StringUtil.isEmpty(playPath)) {
            if (!StringUtil.isEmpty(playParam)) {
                path = playParam;
            }
        } else {
            path = playPath;
        }
        return path;
    }

    /**
     * Tells a playback item apart from a course. It drives both the share type and whether the
     * share analytics event is logged.
     */
    private boolean isPlayBack() {
        return getIntent().getBooleanExtra("is_play_back", false);
    }

    @Override
    public void onInit(int errCode, boolean logined, int duration,
                       List<DocInfo> docs) {
        // Sends the document list as msg.obj and the duration in the bundle, so the handler can
        // set up the seek bar and chapters on its thread. The delayed MSG_HIDE_CONTROLS then
        // toggles the title bar 2 seconds later.
        Message message = new Message();
        message.what = MessageCodes.MSG_INIT;
        message.obj = docs;
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DURATION, duration);
        message.setData(bundle);
        this.messageHandler.sendMessage(message);
        // 2秒后切换标题栏的显示状态
        this.messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPlayStop() {
        // The handler turns this into playState 2, which makes the next pause/resume tap start
        // playback again from the path.
        Message message = this.messageHandler.obtainMessage(MessageCodes.MSG_STOP,
                0);
        this.messageHandler.sendMessage(message);
    }

    @Override
    public void onPosition(int position) {
        GenseeLog.d(TAG, "onPosition pos = " + position);
        this.messageHandler.sendMessage(this.messageHandler.obtainMessage(MessageCodes.MSG_POSITION, position));
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoSize(int width, int height, int mod) {
        Message message = this.messageHandler.obtainMessage(MessageCodes.MSG_VIDEO_SIZE,
                0);
        this.messageHandler.sendMessage(message);
    }

    @Override
    public void onPageSize(int nOldSize, int nCurSize, int nDocSize) {
        GenseeLog.d(TAG, "onPage pos = " + nOldSize);
        this.messageHandler.sendMessage(this.messageHandler.obtainMessage(MessageCodes.MSG_PAGE, nOldSize));
    }

    @Override
    public void onSeek(int flag) {
        Message message = this.messageHandler.obtainMessage(MessageCodes.MSG_SEEK,
                flag);
        this.messageHandler.sendMessage(message);
    }

    @Override
    public void onAudioLevel(int level) {
        Message message = this.messageHandler.obtainMessage(MessageCodes.MSG_AUDIO_LEVEL,
                level);
        this.messageHandler.sendMessage(message);
    }

    @Override
    public void onError(int errCode) {
        Message message = this.messageHandler.obtainMessage(MessageCodes.MSG_ERROR,
                errCode);
        this.messageHandler.sendMessage(message);
    }

    @Override
    public void onPlayPause() {
        Message message = this.messageHandler.obtainMessage(MessageCodes.MSG_PAUSE,
                0);
        this.messageHandler.sendMessage(message);
    }

    @Override
    public void onPlayResume() {
        Message message = this.messageHandler.obtainMessage(MessageCodes.MSG_RESUME,
                0);
        this.messageHandler.sendMessage(message);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            loadingBar.setVisibility(View.VISIBLE);
            int pos = seekBar.getProgress();
            GenseeLog.d(TAG, "onStopTrackingTouch pos = " + pos);
            player.seekTo(pos);
        }

    }

    /**
     * Created on the thread that builds the activity, so every player callback that is posted here
     * runs its UI work on that thread's looper.
     */
    protected Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCodes.MSG_INIT:
                    Bundle data = msg.getData();
                    int duration = data.getInt(KEY_DURATION);
                    // Seek-bar units equal the duration's units, so positions can be set as
                    // progress without conversion. The label uses duration / 1000, for example
                    // 3725000 gives 3725 and is shown as 01:02:05.
                    seekBar.setMax(duration);
                    duration = duration / 1000;
                    GenseeLog.i(TAG, "MSG_ON_INIT duration = " + duration);
                    allTimeView.setText(formatTime(duration));
                    pauseResumeButton.setImageResource(R.mipmap.icon_bfzt);

                    // 更新文档目录
                    if (docListAdapter != null) {
                        // Clearing first means a repeated init, for example after replay, rebuilds
                        // the list instead of appending duplicates.
                        chapters.clear();
                        List<DocInfo> docInfoList = (List<DocInfo>) msg.obj;
                        if (msg.obj != null) {
                            for (DocInfo doc : docInfoList) {
                                List<PageInfo> pages = doc.getPages();
                                // Each page of each document becomes one chapter that carries the
                                // document fields plus the page timestamp and title. A document
                                // with a null or empty page list adds nothing.
                                if (pages != null && pages.size() > 0) {
                                    for (PageInfo pageInfo : pages) {
                                        ChapterInfo chapter = new ChapterInfo();
                                        chapter.setDocId(doc.getDocId());
                                        chapter.setDocName(doc.getDocName());
                                        chapter.setDocPageNum(doc.getPageNum());
                                        chapter.setDocType(doc.getType());
                                        chapter.setPageTimeStamp(pageInfo.getTimeStamp());
                                        chapter.setPageTitle(pageInfo.getTitle());
                                        chapters.add(chapter);
                                    }
                                }
                            }
                        }
                        // The adapter copies the list, so later changes to chapters don't show
                        // until setChapters is called again.
                        docListAdapter.setChapters(chapters);
                    }
                    break;
                case MessageCodes.MSG_STOP:
                    // Resets the progress and time label to zero and shows the play icon. The
                    // pause/resume button then starts a fresh play instead of calling resume.
                    playState = 2;
                    loadingBar.setVisibility(View.GONE);
                    seekBar.setProgress(0);
                    nowTimeView.setText(formatTime(0));
                    pauseResumeButton.setImageResource(R.mipmap.icon_bfbf);
                    Toast.makeText(getApplicationContext(), "播放完成", Toast.LENGTH_SHORT).show();
                    break;
                case MessageCodes.MSG_POSITION:
                    // Any position update means the player is running again, so the loading
                    // spinner from a seek is dismissed even while the user is still dragging.
                    if (loadingBar.getVisibility() == View.VISIBLE) {
                        loadingBar.setVisibility(View.GONE);
                    }

                    // This return also skips super.handleMessage, which is fine because the base
                    // Handler adds nothing here.
                    if (seeking) {
                        return;
                    }

                    int pos = (Integer) msg.obj;
                    seekBar.setProgress(pos);
                    pos = pos / 1000;
                    String time = formatTime(pos);
                    nowTimeView.setText(time);
                    break;
                case MessageCodes.MSG_VIDEO_SIZE:
                    break;
                // Linear scan for the first chapter whose timestamp equals the reported value. If
                // none matches, the current highlight stays unchanged.
                case MessageCodes.MSG_PAGE:
                    int position = (Integer) msg.obj;
                    int chapterSize = chapters.size();
                    for (int i = 0; i < chapterSize; i++) {
                        ChapterInfo chapter = chapters.get(i);
                        if (chapter.getPageTimeStamp() == position) {
                            if (docListAdapter != null) {
                                docListAdapter.setSelectedPosition(i);
                            }
                            break;
                        }
                    }
                    break;
                // Ends the drag state and moves the thumb and label to the value the player
                // reported, so later position updates are applied again.
                case MessageCodes.MSG_SEEK:
                    seeking = false;
                    pos = (Integer) msg.obj;
                    seekBar.setProgress(pos);
                    pos = pos / 1000;
                    time = formatTime(pos);
                    nowTimeView.setText(time);
                    break;
                case MessageCodes.MSG_AUDIO_LEVEL:
                    break;
                // Error codes 1 to 4 show a toast for play, pause, resume and stop failures. Code
                // 5 is only logged, and any other code is ignored.
                case MessageCodes.MSG_ERROR:
                    int errCode = (Integer) msg.obj;
                    switch (errCode) {
                        case 1:
                            Toast.makeText(getApplicationContext(), "播放失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(getApplicationContext(), "暂停失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(getApplicationContext(), "恢复失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 4:
                            Toast.makeText(getApplicationContext(), "停止失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 5:
                            LogUtils.e(TAG, "seek failed");
                            break;
                        default:
                            break;
                    }
                    break;
                // Paused shows the play icon (icon_bfbf) and playing shows icon_bfzt. MSG_INIT and
                // MSG_STOP set icons by the same rule.
                case MessageCodes.MSG_PAUSE:
                    playState = 1;
                    pauseResumeButton.setImageResource(R.mipmap.icon_bfbf);
                    break;
                case MessageCodes.MSG_RESUME:
                    playState = 0;
                    pauseResumeButton.setImageResource(R.mipmap.icon_bfzt);
                    break;
                // This fires either from the timer started in onInit or from the 5 second timer
                // started when toggleTitleBar shows the bar.
                case MSG_HIDE_CONTROLS:
                    toggleTitleBar();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Takes whole seconds and splits them into hours, minutes and the remaining seconds, stored in
     * the millisecond local. For example, 3725 gives 5 seconds, then 62 minutes splits into 2
     * minutes and 1 hour, so the result is 01:02:05. Hours are not capped at 24.
     */
    private String formatTime(int duration) {
        int millisecond = duration % 60;
        duration = duration / 60;
        int minute = duration % 60;
        int hour = duration / 60;
        String time = String.format("%02d", hour) + ":"
                + String.format("%02d", minute) + ":"
                + String.format("%02d", millisecond);
        return time;

    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.activity_vodpaly_back) {
            onBackPressed();
        } else if (id == R.id.doc_list_btn) {
            toggleDocList();
        } else if (id == R.id.gsvideoview) {
            toggleTitleBar();
        } else if (id == R.id.stopveidoplay && player != null) {
            // The returned boolean only chooses the toast. Setting max to 0 pins the seek bar at
            // its start until the next MSG_INIT sets a new max.
            boolean ret = player.stop();
            seekBar.setMax(0);
            if (ret) {
                Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.replayvedioplay && player != null) {
            // Replay reuses the existing player instance rather than creating a new one. Clearing
            // seeking first makes sure later position updates move the thumb.
            seeking = false;
            String path = getPlayPath();
            if (path == null) {
                Toast.makeText(this, "路径不对", Toast.LENGTH_SHORT).show();
                return;
            }
            player.play(path, this, "", false);
        } else if (id == R.id.pauseresumeplay && player != null) {
            // Pause or resume is only requested here. The icon and playState change later, when
            // MSG_PAUSE or MSG_RESUME comes back from the player.
            if (playState == STATE_PLAYING) {
                player.pause();
            } else if (playState == 1) {
                player.resume();
            } else if (playState == 2) {
                seeking = false;
                String path = getPlayPath();
                if (path == null) {
                    Toast.makeText(this, "路径不对", Toast.LENGTH_SHORT).show();
                    return;
                }
                player.play(path, this, "", false);
            }
        } else if (id == R.id.dialog_course_share_wx_circle || id == R.id.dialog_course_share_wx) {
            // Both share buttons build the same ShareInfo. Playback items use the topic share and
            // report types, and courses use the course ones and also log the analytics event.
            boolean isPlayBack = isPlayBack();
            if (!isPlayBack) {
                EventKeys.logEvent("KEY_COURSE_SHARE");
            }
            // The drawing cache must be enabled before getDrawingCache can return a bitmap of the
            // content area. onDestroy turns it off again.
            contentView.setDrawingCacheEnabled(true);
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setId(getIntent().getStringExtra("play_course_id"));
            shareInfo.setShareType(isPlayBack ? "TOPIC_SHARE" : "COURSE_SHARE");
            shareInfo.setReportType(isPlayBack ? AppConstants.TOPIC_KIND : "COURSE");
            shareInfo.setNeedReport(true);
            shareInfo.setShareBitmap(contentView.getDrawingCache());
            // The fragment is built and used directly through its onClick with the tapped view, so
            // the share target depends on which button was pressed.
            CourseShareFragment.newInstance(shareInfo).onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Slides the chapter list horizontally by its own width. The visibility changes right after
     * the animation starts, and fillAfter keeps the final frame in place.
     */
    private void toggleDocList() {
        if (docListView.getVisibility() == View.VISIBLE) {
            docListView.startAnimation(createSlideAnimation(docListView, true));
            docListView.setVisibility(View.GONE);
        } else {
            docListView.startAnimation(createSlideAnimation(docListView, false));
            docListView.setVisibility(View.VISIBLE);
        }
    }

    private void toggleTitleBar() {
        // Removing pending hide messages first means only one timer is active. Each time the bar
        // is shown, it gets a fresh 5 second countdown before it hides.
        messageHandler.removeMessages(MSG_HIDE_CONTROLS);
        if (titleLayout.getVisibility() == View.VISIBLE) {
            titleLayout.startAnimation(createFadeAnimation(true));
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.startAnimation(createFadeAnimation(false));
            titleLayout.setVisibility(View.VISIBLE);
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
        }
    }

    /**
     * Offsets are fractions of the view's own width. Sliding out goes from 0 to 1, off to the
     * right, and sliding in goes from 1 to 0. The y offsets are always 0. The view argument is not
     * used.
     */
    private TranslateAnimation createSlideAnimation(View view, boolean out) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, out ? 0 : 1, Animation.RELATIVE_TO_SELF, out ? 1 : 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Fades from fully opaque to transparent when hiding, or the other way when showing, over 300
     * ms.
     */
    private AlphaAnimation createFadeAnimation(boolean out) {
        AlphaAnimation animation = new AlphaAnimation(out ? 1 : 0, out ? 0 : 1);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    private void stopPlayer() {
        if (this.player != null) {
            this.player.stop();
        }
    }

    /**
     * Stops before releasing and then sets player to null. Because of that, a second call, such as
     * onDestroy after onBackPressed, does nothing, and the player-dependent buttons are disabled.
     */
    private void releasePlayer() {
        this.stopPlayer();
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    /**
     * Runs on the main thread, so it can finish the activity directly when another screen posts a
     * CloseEvent with close set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent event) {
        if (event.close) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The player is released before the activity finishes, so playback stops immediately
        // instead of waiting for onDestroy.
        releasePlayer();
        super.onBackPressed();
    }

    @Override
    public boolean onSingleClicked(IGSDocView arg0) {
        return false;
    }

    /**
     * Casts to GSDocView to read the current show mode. If the mode is anything other than 1 it
     * switches to width-fit top alignment, otherwise to height-fit left alignment. Returning true
     * marks the double tap as handled.
     */
    @Override
    public boolean onDoubleClicked(IGSDocView arg0) {
        GSDocView docView = (GSDocView) arg0;
        if (docView.getShowMode() != 1) {
            arg0.showAdaptViewWidthAlignTop();
        } else {
            arg0.showAdaptViewHeightAlignLeft();
        }
        return true;
    }

    @Override
    public boolean onEndHDirection(IGSDocView arg0, int arg1, int arg2) {
        return false;
    }

    @Override
    public void onChat(List<ChatMsg> arg0) {
    }

    @Override
    public void onDocInfo(List<DocInfo> arg0) {
    }

    @Override
    public void onCaching(boolean arg0) {

    }

    @Override
    public void onChatCensor(String user, String code) {
    }

    /**
     * what codes for the player callbacks. They share messageHandler with MSG_HIDE_CONTROLS.
     */
    interface MessageCodes {
        int MSG_INIT = 1;
        int MSG_STOP = 2;
        int MSG_POSITION = 3;
        int MSG_VIDEO_SIZE = 4;
        int MSG_PAGE = 5;
        int MSG_SEEK = 6;
        int MSG_AUDIO_LEVEL = 7;
        int MSG_ERROR = 8;
        int MSG_PAUSE = 9;
        int MSG_RESUME = 10;
    }

    /**
     * Shows one row per chapter with its page title, document name and timestamp, and highlights
     * the selected row.
     */
    private class ChapterAdapter extends BaseAdapter {
        private List<ChapterInfo> chapterList = new ArrayList<>();
        /**
         * Starts at 0, so the first row is highlighted before any page report arrives.
         */
        private int selectedPosition = 0;

        /**
         * Redraws the list so the highlight moves, and scrolls the list to put the chosen row in
         * view.
         */
        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
            notifyDataSetChanged();
            docListView.setSelection(pos);
        }

        /**
         * Replaces the whole content with a copy of the given list. Passing an empty list clears
         * the rows.
         */
        public void setChapters(List<ChapterInfo> chapters) {
            chapterList.clear();
            chapterList.addAll(chapters);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return chapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return chapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when no recycled view is given. Otherwise it reuses the ViewHolder
         * stored in the view's tag, so findViewById runs once per row view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.doc_list_item_ly, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bind((ChapterInfo) getItem(position), position);
            return convertView;
        }

        private class ViewHolder {
            private TextView chapterTitle;
            private TextView docTitle;
            private TextView chapterTime;
            private LinearLayout chapterLayout;

            public ViewHolder(View itemView) {
                chapterTitle = ((TextView) itemView.findViewById(R.id.chapter_title));
                docTitle = ((TextView) itemView.findViewById(R.id.doc_title));
                chapterTime = ((TextView) itemView.findViewById(R.id.chapter_time));
                chapterLayout = ((LinearLayout) itemView.findViewById(R.id.chapter_ly));
            }

            /**
             * Binding sets both background cases every time, so a recycled row never keeps an old
             * highlight.
             */
            public void bind(ChapterInfo info, int position) {
                chapterTitle.setText(info.getPageTitle());
                chapterTime.setText(formatDuration(info.getPageTimeStamp()));
                docTitle.setText(info.getDocName());
                if (ChapterAdapter.this.selectedPosition == position) {
                    chapterLayout.setBackgroundResource(R.color.live_common_bg_green);
                } else {
                    chapterLayout.setBackgroundResource(R.color.transparent);
                }
            }

            /**
             * Takes milliseconds and splits them into hours, minutes and seconds. For example,
             * 3725000 gives 1 hour with a remainder of 125000, which is 2 minutes with a remainder
             * of 5000, which is 5 seconds, so the result is 01:02:05.
             */
            private String formatDuration(long time) {
                long hour = time / (60 * 60 * 1000);
                long min = (time % (60 * 60 * 1000)) / (60 * 1000);
                long sec = (time % (60 * 60 * 1000) % (60 * 1000) / 1000);
                return String.format("%02d", hour) + ":" + String.format("%02d", min) + ":" + String.format("%02d", sec);
            }

        }

    }

    @Override
    protected void onDestroy() {
        contentView.setDrawingCacheEnabled(false);
        releasePlayer();
        // Clears every pending message, including the hide-controls timers, so none run against a
        // destroyed activity. The player is released and EventBus unregistered before the base
        // teardown.
        messageHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
