/*
 * Shows a course's share details and shares a generated poster image from either of two share
 * buttons. initData fills the text from the CourseInfo extra, asks LiveApi for a poster URL and
 * hands it to PosterDownloadManager keyed by the course id. A download listener then sets
 * posterReady once the manager reports that id finished. The requesting flag blocks overlapping
 * requests and is cleared only on failure paths, so after a successful hand-off requestPoster does
 * nothing more. A click decodes the downloaded file if the manager reports it finished; otherwise
 * it shows a wait message and asks again.
 */
package com.cyvoto.live.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.image_support.download.DownloadListener;
import com.cyvoto.doctor.common.image_support.download.PosterDownloadManager;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.util.ShareUtils;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.share.PosterInfo;
import com.cyvoto.live.ui.course.detail.PosterView;
import com.facebook.drawee.view.SimpleDraweeView;

public class CourseShareActivity extends BaseActivity {
    @BindView(R.id.course_share_img_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.activity_live_buy_share_content)
    SimpleDraweeView mImgConver;
    @BindView(R.id.course_share_tv_buycount)
    TextView mTvBuycount;
    @BindView(R.id.course_share_tv_name)
    TextView mTvName;
    @BindView(R.id.course_share_tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.course_share_tv_share_count)
    TextView mTvShareCount;
    @BindView(R.id.course_share_tv_share_total)
    TextView mTvShareTotal;

    @BindView(R.id.course_share_tv_share_wx)
    TextView mTvShareWx;
    @BindView(R.id.course_share_tv_share_wxcircle)
    TextView mTvShareWxcircle;
    @BindView(R.id.course_share_tv_title)
    TextView mTvTitle;
    /**
     * Set from the manager's status for this course whenever any task finishes, not from the
     * finishing task itself.
     */
    private boolean posterReady;
    private CourseInfo courseInfo;
    private String shareType;
    private PosterDownloadManager posterManager;
    private String posterUrl;
    private Bitmap posterBitmap;
    private LiveApi posterApi = new LiveApi();
    /**
     * True while a poster request or download is in flight, and left true after a successful
     * hand-off.
     */
    private boolean requesting = false;
    /**
     * Kept so onDestroy can remove this listener from posterManager.
     */
    private DownloadListener posterListener;
    private static final String COURSE_INFO_EXTRA = "course_info";
    private static final String SHARE_TYPE_EXTRA = "SHARE_TYPE";


    public static void start(Context context, CourseInfo courseInfo, String shareType) {
        Intent intent = new Intent(context, CourseShareActivity.class);
        intent.putExtra(SHARE_TYPE_EXTRA, shareType);
        intent.putExtra(COURSE_INFO_EXTRA, courseInfo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initData, which writes to them.
        setContentView(R.layout.activity_course_share);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        if (posterManager != null && posterListener != null) {
            posterManager.removeListener(posterListener);
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        posterManager = PosterDownloadManager.getInstance(PosterView.POSTER_DIR);
        shareType = getIntent().getStringExtra(SHARE_TYPE_EXTRA);
        courseInfo = (CourseInfo) getIntent().getSerializableExtra(COURSE_INFO_EXTRA);
        if (courseInfo != null) {
            ImageLoader.load(courseInfo.getPosterErectUrl(),mImgAvatar);
            // The invite count appears in the title, the share total and the prompt; a count of 3
            // gives "分享3得1".
            setTitle("分享" + courseInfo.getInviteCount() + "得1");
            mTvTitle.setText(courseInfo.getName());
            // Leader name and title are joined with a single space.
            mTvName.setText(courseInfo.getLeader().getName() + " " + courseInfo.getLeader().getTitle());
            mTvBuycount.setText(courseInfo.getStudyCount() + "人学过");
            mTvShareTotal.setText("分享" + courseInfo.getInviteCount() + "得1");
            mTvShareCount.setText("(已分享" + courseInfo.getInviteNum() + "人)");
            mTvPrompt.setText("将该课程分享给" + courseInfo.getInviteCount() + "位好友，好友打开后 你可以免费获得此课程");
        }
        requestPoster();

        // The listener is added after the request starts; the click handler also checks the
        // manager's status directly, so a finish the listener missed is still seen on click.
        posterManager.addListener(posterListener = new DownloadListener() {
            @Override
            public void onProgress(DownloadTask task) {

            }

            @Override
            public void onStateChanged(DownloadTask task) {
                // Only finished and failed states matter; a failure clears requesting so the next
                // click can request again.
                if (task.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) {
                    posterReady = DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH.equals(posterManager.getStatus(courseInfo.getId()));
                } else if (task.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FAILED) {
                    requesting = false;
                }
            }
        });

    }

    @OnClick({R.id.course_share_tv_share_wx, R.id.course_share_tv_share_wxcircle})
    public void onViewClicked(View view) {

        if (posterManager.getStatus(courseInfo.getId()).equals(DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH)) {
            posterBitmap = BitmapFactory.decodeFile(posterManager.getFilePath(courseInfo.getId()));
        }

        // Either flag allows sharing; otherwise the retry request does nothing while one is in
        // flight or has already succeeded.
        if (posterReady || posterBitmap != null) {
            switch (view.getId()) {
                case R.id.course_share_tv_share_wx:
                    try {
                        ShareUtils.shareImage(posterBitmap, true);
                    } catch (Exception e) {
                    }
                    break;

                case R.id.course_share_tv_share_wxcircle:
                    try {
                        ShareUtils.shareImage(posterBitmap, false);
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }
        } else {
            showToast("分享海报生产中,请稍后重试");
            requestPoster();
        }
    }

    /**
     * Calls getSharePoster with a null first argument, the course id and the share type. A
     * non-empty URL starts a download keyed by that id, which the listener and click handler look
     * up later. An empty URL, a download exception or a failure clears requesting.
     */
    private void requestPoster() {
        if (!requesting) {
            requesting = true;
            posterApi.getSharePoster(null, courseInfo.getId(), shareType, new ResponseCallback<PosterInfo>() {
                @Override
                public void onSuccess(PosterInfo object, String code, String message) {
                    if (!TextUtils.isEmpty(object.getUrl())) {
                        try {
                            posterManager.download(object.getUrl(), courseInfo.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                            requesting = false;
                        }
                    } else {
                        requesting = false;
                    }
                }

                @Override
                public void onFailure(String code, String message, String detail) {
                    requesting = false;
                }
            });
        }
    }

}
