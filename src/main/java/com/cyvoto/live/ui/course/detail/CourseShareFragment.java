/*
 * Bottom-sheet dialog for sharing a course to WeChat chat or moments, reporting it, or switching
 * to a poster panel. Callers build it with newInstance, and most actions re-read that ShareInfo
 * argument. fetchAndShowDialog first requests a server ShareInfo, keeps it in fetchedShareInfo and
 * only then shows the sheet. onActivityCreated later hands that data to the embedded PosterView.
 * Shares whose ShareInfo is not marked direct go through shareOrFetch, which reuses
 * fetchedShareInfo or requests it; direct shares go straight to a background thread. A poster
 * confirmed in PosterView is kept in posterBitmap, and once set it replaces the link share in
 * shareOrFetch.
 */
package com.cyvoto.live.ui.course.detail;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.widget.LoadingDialog;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.util.ShareUtils;

import java.io.IOException;

/**
 * 内容分享dialog
 */
public class CourseShareFragment extends BottomSheetDialogFragment {

    public static final String TAG = "CourseShareFragment";
    /**
     * These three fields are bound by ButterKnife in onCreateDialog and released by unbind in
     * onDestroy; mlyContent also hosts the PosterView added at runtime.
     */
    @BindView(R.id.share_ly)LinearLayout mlyContent;
    @BindView(R.id.share_ly_content)LinearLayout mLyShareContent;
    @BindView(R.id.dialog_course_share_poster)LinearLayout mLyBtnPoster;
    /**
     * Taken from the sheet's parent view after setContentView, so it exists only once
     * onCreateDialog has run; onStart and onCancelClick rely on that.
     */
    private BottomSheetBehavior behavior;
    /**
     * Working copy of the argument ShareInfo; it is only ever filled from the arguments, so it
     * never holds the server response.
     */
    private ShareInfo shareInfo;
    /**
     * Set when the user confirms a downloaded poster; while non-null, shareOrFetch shares this
     * image instead of the fetched link, but only on the non-direct path.
     */
    private Bitmap posterBitmap;
    private PosterView posterView;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    /**
     * ShareInfo returned by getShareCode; null until a request succeeds, and once set shareOrFetch
     * skips the request.
     */
    private ShareInfo fetchedShareInfo;
    /**
     * Nothing in this class assigns it, so it stays false and the mini-program branches guarded by
     * it are skipped.
     */
    private boolean useImageShare = false;       //是否使用增加图片的分享

    /**
     * Stores the ShareInfo under the "share_info" key that readShareInfoArgument reads back;
     * getArguments would be null for an instance created any other way.
     */
    public static CourseShareFragment newInstance(ShareInfo shareInfo) {
        CourseShareFragment courseShareFragment = new CourseShareFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_info", shareInfo);
        courseShareFragment.setArguments(bundle);
        return courseShareFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(-1, R.style.BottomDialog);

    }

    /**
     * Builds the sheet content, binds views, creates the loading dialog and resolves shareInfo
     * before any click can use it; the report row is hidden when the ShareInfo does not need a
     * report.
     */
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setWindowAnimations(R.style.BottommToTopAnim);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = View.inflate(getContext(), R.layout.dialog_course_share, null);
        unbinder = ButterKnife.bind(this, contentView);
        loadingDialog = new LoadingDialog(getContext());
        shareInfo = resolveShareInfo();

        if (!shareInfo.isNeedReport()) {
            contentView.findViewById(R.id.dialog_course_share_report).setVisibility(View.GONE);
        }

        dialog.setContentView(contentView);
        // The bottom-sheet behavior belongs to the container that setContentView wraps around the
        // content, hence getParent after setContentView.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());

        // PosterView starts hidden; the poster button click reveals it in place of the share row.
        posterView = new PosterView(getContext());
        mlyContent.addView(posterView);
        posterView.setVisibility(View.GONE);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (fetchedShareInfo != null) {
            posterView.setShareInfo(fetchedShareInfo);
            updatePosterButton();
        }
        // Confirming a poster proceeds only once its image is on disk, since getPosterImage
        // returns null otherwise. The share row then slides back in, and the poster button becomes
        // invisible but keeps its space.
        posterView.mTvPosterShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventKeys.logEvent("KEY_POSTER_SHARE");
                posterBitmap = posterView.getPosterImage();
                if (posterBitmap != null) {
                    mLyShareContent.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.tranlate_dia_in);
                    mLyShareContent.setAnimation(animation);
                    animation.startNow();
                    posterView.setVisibility(View.GONE);
                    mLyBtnPoster.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forced to expanded on every start so the whole sheet shows rather than just the peek
        // height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Hides the sheet through its behavior instead of calling dismiss; needs onCreateDialog to
     * have set behavior.
     */
    public void onCancelClick(View view) {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Keeps an existing shareInfo and falls back to the argument only while it is still null, as
     * in fetchAndShowDialog before the dialog exists.
     */
    private ShareInfo resolveShareInfo() {
        return shareInfo == null ? readShareInfoArgument() : shareInfo;
    }

    /**
     * Each handled click first re-reads the argument ShareInfo. The two WeChat rows differ only in
     * toSession, true for chat and false for moments. Each dismisses, then either goes through
     * shareOrFetch or, when the ShareInfo is marked direct, shares it at once. Report dismisses
     * and posts only for a logged-in user; the poster row swaps the share row for the poster panel
     * without dismissing.
     */
    @OnClick( { R.id.dialog_course_share_report, R.id.dialog_course_share_wx_circle,
            R.id.dialog_course_share_wx, R.id.share_tv_cancel ,R.id.dialog_course_share_poster }) public void onClick(View v) {
        shareInfo = readShareInfoArgument();
        if (v.getId() == R.id.dialog_course_share_wx) {// 微信分享
            // dismiss() runs only when a fragment manager is attached and yields a transaction;
            // either way the share below still runs.
            if (getFragmentManager() == null || getFragmentManager().beginTransaction() == null) { } else {
                dismiss();
            }
            if (!shareInfo.isShareDirect()) {
                shareOrFetch(true);
            } else {
                shareInBackground(shareInfo, true, shareInfo.isShareImage());
            }
        } else if (v.getId() == R.id.dialog_course_share_wx_circle) {
            if (getFragmentManager() == null || getFragmentManager().beginTransaction() == null) { } else {
                dismiss();
            }
            if (!shareInfo.isShareDirect()) {
                shareOrFetch(false);
            } else {
                shareInBackground(shareInfo, false, shareInfo.isShareImage());
            }

        } else if (v.getId() == R.id.dialog_course_share_report) {
            if (getFragmentManager() == null || getFragmentManager().beginTransaction() == null) { } else {
                dismiss();
            }
            if (LoginActivity.checkLogin(getContext())) {
                reportCourse();
            }
        } else if (v.getId() == R.id.share_tv_cancel) {
            if (getFragmentManager() == null || getFragmentManager().beginTransaction() == null) { } else {
                dismiss();
            }
        } else if (v.getId() == R.id.dialog_course_share_poster) {
            posterView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.tranlate_dia_in);
            posterView.setAnimation(animation);
            animation.startNow();
            mLyShareContent.setVisibility(View.GONE);
        }
    }

    /**
     * Dereferences getArguments directly, and the result is null if there is no "share_info"
     * entry; callers use it without a check.
     */
    private ShareInfo readShareInfoArgument() {
        return (ShareInfo) getArguments().getSerializable("share_info");
    }

    /**
     * The payload is chosen in order: a mini program with the argument's bitmap (only when
     * useImageShare and toSession), then posterBitmap as a plain image, then fetchedShareInfo as
     * an image or webpage. After a fetch, a null response ends silently once loading is hidden,
     * and a failure shows a toast.
     */
    public void shareOrFetch(final boolean toSession) {
       //如果已请求到分享信息，直接分享，否则先请求分享信息再分享。
        if (fetchedShareInfo != null) {
            if (useImageShare && toSession) {
                shareBitmapInBackground(fetchedShareInfo, shareInfo.getShareBitmap(),true);
            } else {
                if (posterBitmap != null) {
                    ShareUtils.shareImage(posterBitmap, toSession);
                } else {
                    shareInBackground(fetchedShareInfo, toSession, fetchedShareInfo.isShareImage());
                }
            }
        } else {
            showLoading();
            shareInfo = readShareInfoArgument();
            // The request is keyed by the argument's id and share type, and a successful response
            // is cached for later clicks.
            new LiveApi().getShareCode(shareInfo.getId(), shareInfo.getShareType(),
                    new JsonCallback<ShareInfo>() {
                        @Override public void onResponse(ShareInfo shareInfo, String resultType, String msg) {
                            CourseShareFragment.this.hideLoading();
                            if (shareInfo == null) {
                                return;
                            }
                            CourseShareFragment.this.fetchedShareInfo = shareInfo;
                            if (useImageShare && toSession) {
                                shareBitmapInBackground(shareInfo, CourseShareFragment.this.shareInfo.getShareBitmap(), true);
                            } else {
                                shareInBackground(shareInfo, toSession, shareInfo.isShareImage());
                            }
                        }

                        @Override
                        public void onFailure(String resultType, String msg, String errorMsg) {
                            CourseShareFragment.this.hideLoading();
                            ToastUtils2.show("获取分享信息失败");
                        }
                    });
        }

    }

    /**
     * Shows the sheet only after the share code arrives, under the tag "tag"; nothing is shown on
     * a null response or a failure. Before onCreateDialog the loading dialog is null, so
     * showLoading here does nothing.
     */
    public void fetchAndShowDialog(final FragmentManager fragmentManager) {
        showLoading();
        shareInfo = resolveShareInfo();
        new LiveApi().getShareCode(shareInfo.getId(), shareInfo.getShareType(),
                new JsonCallback<ShareInfo>() {
                    @Override public void onResponse(ShareInfo shareInfo, String resultType, String msg) {
                        CourseShareFragment.this.hideLoading();
                        if (shareInfo != null) {
                            CourseShareFragment.this.fetchedShareInfo = shareInfo;
                            // The response's id and type are overwritten with the argument's
                            // values, so later users of fetchedShareInfo, such as PosterView's
                            // cache keys, see the course's id.
                            CourseShareFragment.this.fetchedShareInfo.setId(CourseShareFragment.this.shareInfo.getId());
                            CourseShareFragment.this.fetchedShareInfo.setShareType(CourseShareFragment.this.shareInfo.getShareType());
                            CourseShareFragment.this.show(fragmentManager, "tag");
                            // show() only commits a transaction, so the bound poster button may
                            // still be null here; updatePosterButton tolerates that and
                            // onActivityCreated calls it again.
                            updatePosterButton();
                        }
                    }

                    @Override
                    public void onFailure(String resultType, String msg, String errorMsg) {
                        CourseShareFragment.this.hideLoading();
                        ToastUtils2.show("获取分享信息失败");
                    }
                });

    }

    /**
     * Posts a report for the argument's id and report type, passing null for the other two
     * parameters; both outcomes hide loading, and a failure shows the server's error message.
     */
    public void reportCourse() {
        showLoading();
        shareInfo = readShareInfoArgument();
        new LiveApi().createReport(shareInfo.getId(), shareInfo.getReportType(), null, null,
                new JsonCallback() {
                    @Override public void onResponse(Object data, String resultType, String msg) {
                        CourseShareFragment.this.hideLoading();
                        ToastUtils2.show("举报成功");
                    }

                    @Override
                    public void onFailure(String resultType, String msg, String errorMsg) {
                        CourseShareFragment.this.hideLoading();
                        ToastUtils2.show(errorMsg);
                    }
                });
    }

    /**
     * Runs the share on a new thread; an IOException from ShareUtils is only printed. A mini
     * program is chosen only when useImageShare and shareImage are both true; otherwise shareImage
     * selects a plain image, and false selects a webpage.
     */
    private void shareInBackground(final ShareInfo shareInfo, final boolean toSession,final  boolean shareImage) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (useImageShare && shareImage) {
                        ShareUtils.shareMiniProgram(shareInfo, shareInfo.getShareBitmap(), toSession);
                    } else if (shareImage) {
                        ShareUtils.shareImage(shareInfo.getShareBitmap(), toSession);
                    } else {
                        ShareUtils.shareWebpage(shareInfo, toSession);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same threading and error handling as shareInBackground, but always shares a mini program
     * with the given bitmap.
     */
    private void shareBitmapInBackground(final ShareInfo shareInfo, final Bitmap bitmap, final boolean toSession) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShareUtils.shareMiniProgram(shareInfo, bitmap, toSession);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Null-checked because loadingDialog is created only in onCreateDialog; the showing check
     * makes a repeated show a no-op.
     */
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (posterView != null) {
            posterView.release();
        }
    }

    /**
     * 修改海报的图标状态
     */
    private void updatePosterButton() {
        if (fetchedShareInfo != null) {
            if (mLyBtnPoster != null) {
                if (fetchedShareInfo.getPosterList() != null && !fetchedShareInfo.getPosterList().isEmpty()) {
                    mLyBtnPoster.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
