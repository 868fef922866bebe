/*
 * Serves as the shared base for course player fragments. It holds the current sub-section and VOD
 * parameters, and when either is set, or when the view is first built, it calls the subclass hooks
 * updateMediaVisibility and loadPlayerData, but only while an activity is attached. Player events
 * that come in through the PlayerListener methods are packed into messages on mHandler. From there
 * they are passed to whatever listener playerProxy holds when the message is delivered. A static
 * helper loads a blurred poster into a Fresco view.
 */
package com.cyvoto.live.ui.player.fragment;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.live.model.course.CourseSubSectionInfo;
import com.cyvoto.live.model.vod.VodParams;
import com.cyvoto.live.ui.player.control.PlayManager;
import com.cyvoto.live.ui.player.control.PlayState;
import com.cyvoto.live.ui.player.control.PlayerListener;
import com.blankj.utilcode.utils.LogUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * description ：播放器基础类
 */

public abstract class BasePlayerFragment extends BaseFragment implements PlayerListener {

    //播放器事件回调
    static final int MSG_STATE = 0;
    static final int MSG_POSITION = 1;
    /**
     * Carries the playback speed despite its name: onSpeedChanged posts it, and the handler passes
     * arg1 on to the listener's onSpeedChanged.
     */
    static final int MSG_PAGE = 2;

    protected PlayManager playerProxy = PlayManager.getInstance();

    protected CourseSubSectionInfo subSectionInfo;
    protected VodParams vodParams;

    protected View frontView;
    protected View backView;


    @Override
    public void initView() {
        // The sub-section hook runs before the params hook, so layout visibility is settled before
        // the player loads. Values that were set while getActivity() was null get applied here.
        notifySubSectionChanged();
        notifyParamsChanged();
    }

    public PlayManager getPlayerProxy() {
        return playerProxy;
    }

    public VodParams getVodParams() {
        return vodParams;
    }

    public CourseSubSectionInfo getSubSectionInfo() {
        return subSectionInfo;
    }

    public void setSubSectionInfo(CourseSubSectionInfo subSectionInfo) {
        this.subSectionInfo = subSectionInfo;
        notifySubSectionChanged();
    }

    public void setVodParams(VodParams vodParams) {
        this.vodParams = vodParams;
        notifyParamsChanged();
    }

    private void notifySubSectionChanged() {
        // Both conditions must hold. A null value or a detached fragment skips the hook with no
        // error, and the work is left to the next setter call or to initView.
        if (subSectionInfo != null && getActivity() != null) {
            updateMediaVisibility();
        }
    }

    private void notifyParamsChanged() {
        if (vodParams != null && getActivity() != null) {
            loadPlayerData();
        }
    }

    public void setFrontView(View view) {
        this.frontView = view;
    }

    public void setBackView(View view) {
        this.backView = view;
    }

    abstract void updateMediaVisibility();

    abstract void loadPlayerData();


    @Override
    public void onVodReady(VodParams vodParams, String mediaUrl) {
    }

    @Override
    public void onPlayRequested(CourseSubSectionInfo subSectionInfo) {

    }

    @Override
    public void onStateChanged(PlayState state) {
        // The enum is sent as its ordinal in arg1 and turned back into the enum through
        // PlayState.values(). For example, ordinal 2 comes back as values()[2], the same constant,
        // so arg1 must always come from ordinal().
        mHandler.sendMessage(mHandler.obtainMessage(MSG_STATE, state
                .ordinal(), 0));
    }

    @Override
    public void onPositionChanged(int position) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_POSITION, position, 0));
    }

    @Override
    public void onSpeedChanged(int speed) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_PAGE, speed, 0));

    }

    public void onFullscreenChanged(boolean isFullscreen) {
    }

    @Override
    public boolean canPlay(CourseSubSectionInfo subSectionInfo) {
        // By default every sub-section is refused, and subclasses decide otherwise.
        return false;
    }


    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * fragment. Listener calls below run on that thread, whichever thread posted the message. The
     * listener is read again for each message, and a null listener drops it.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STATE:
                    if (playerProxy.getListener() != null) {
                        int state = msg.arg1;
                        LogUtils.e("state --->" + state);
                        playerProxy.getListener().onStateChanged(PlayState.values()[state]);
                    }
                    break;
                case MSG_POSITION:
                    if (playerProxy.getListener() != null) {
                        playerProxy.getListener().onPositionChanged(msg.arg1);
                    }
                    break;
                case MSG_PAGE:
                    if (playerProxy.getListener() != null) {
                        playerProxy.getListener().onSpeedChanged(msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Fresco box-blurs the decoded image in four passes of radius 9. setOldController lets the
     * view reuse its current controller. Any exception while building the request, for instance
     * from an unparsable url, is caught and printed, and the view keeps its previous controller.
     */
    public static void loadBlurredImage(SimpleDraweeView sdv, String url) {
        try {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(4, 9))
                    .build();
            DraweeController controller = Fresco
                    .newDraweeControllerBuilder()
                    .setOldController(sdv.getController())
                    .setImageRequest(imageRequest)
                    .build();
            sdv.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
