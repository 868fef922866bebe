/*
 * Shows the join details of one live session and lets the user copy its join URL, share it or
 * enter the session. start() logs an event and launches the screen with the live id as an extra;
 * initView reads that id and, when present, fetches the join info and fills the screen through
 * showJoinInfo. The text in mTvUrl is the shared state: copying, sharing and building the share
 * fragment all read it at tap time.
 */
package com.cyvoto.live.ui.circle.index;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.live.JoinInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.ui.circle.invitation.InvitateShareFragment;
import com.cyvoto.live.ui.live.LiveActivity;
import com.cyvoto.live.util.EventKeys;

public class LiveManagerActivity extends BaseActivity {
  public static String EXTRA_ID = "BUNDLE_ID";
  @BindView(R.id.liveman_tv_managerpw) TextView mTvManagerpw;
  @BindView(R.id.liveman_ly_manager) LinearLayout mLyManager;
  @BindView(R.id.liveman_ly_guest) LinearLayout mLyGuest;
  @BindView(R.id.liveman_tv_guestpw) TextView mTvGuestpw;
  @BindView(R.id.liveman_tv_url) TextView mTvUrl;
  @BindView(R.id.liveman_tv_copy) TextView mTvCopy;
  @BindView(R.id.liveman_tv_enter) TextView mTvEnter;

  String liveId;
  JoinInfo joinInfo;

  LiveApi api = new LiveApi();
  private InvitateShareFragment shareFragment;

  public static void start(Context context, String liveId) {
    EventKeys.logEvent("KEY_CIRCLE_LIVE_MANAGER");
    Intent intent = new Intent(context, LiveManagerActivity.class);
    intent.putExtra(EXTRA_ID, liveId);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_live_manager);
  }

  @Override public void initView() {
    getTitleBar().setMainTitle("直播管理");
    getTitleBar().setMainTitleRightDrawable(R.mipmap.icon_fxzb);
    liveId = getIntent().getStringExtra(EXTRA_ID);

    ViewUtils.setRoundBackground(mTvCopy, 4, "#32D092");
    ViewUtils.setRoundBackground(mTvEnter, 4, "#FF695D");

    // Without an id no request is made, and the token rows and buttons keep their layout
    // visibility.
    if (liveId != null) {
      showLoading();
      api.getLiveJoinInfo(liveId, new JsonCallback<JoinInfo>() {

        @Override
        public void onResponse(JoinInfo res, String rawData, String requestId) {
          // A response that arrives once the screen is finishing is dropped without touching any
          // view.
          if (!isFinishing()) {
            showJoinInfo(res);
            hideLoading();
          }
        }

        // Errors show the returned message and end loading without checking isFinishing.
        @Override public void onError(String requestId, String errorCode, String errorMsg) {
          showToast(errorMsg);
          hideLoading();
        }
      });
    }
  }

  private void showJoinInfo(JoinInfo res) {
    // A null result leaves the screen unchanged.
    if (res != null) {
      this.joinInfo = res;
      shareFragment = null;
      // Each token row is made visible only when its token is present; nothing here hides a row
      // again.
      if (res.getOrganizerToken() != null) {
        mLyManager.setVisibility(View.VISIBLE);
        mTvManagerpw.setText(res.getOrganizerToken());
      }
      if (res.getPanelistToken() != null) {
        mLyGuest.setVisibility(View.VISIBLE);
        mTvGuestpw.setText(res.getPanelistToken());
      }

      // The organizer URL takes precedence over the panelist URL; with neither, the copy and enter
      // buttons keep their layout visibility.
      if (res.getOrganizerJoinUrl() != null) {
        mTvUrl.setText(res.getOrganizerJoinUrl());
        mTvEnter.setVisibility(View.VISIBLE);
        mTvCopy.setVisibility(View.VISIBLE);
      } else {
        if (res.getPanelistJoinUrl() != null) {
          mTvUrl.setText(res.getPanelistJoinUrl());
          mTvEnter.setVisibility(View.VISIBLE);
          mTvCopy.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @OnClick(R.id.liveman_tv_copy) public void onClick() {

      if (mTvUrl.getText() != null) {
          EventKeys.logEvent("KEY_CIRCLE_LIVE_MANAGER_COPY");
          // Copies the label's current text, whichever URL it holds, to the system clipboard.
          ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
          copy.setText(mTvUrl.getText());
          showToast("已复制");
      }
  }

  @Override public void onRightIconClickListener(View view) {
    // The fragment is built with the URL text as it stands at the tap. Later taps reuse that
    // instance until join info arrives, which clears it so the next tap picks up the new URL.
    if (shareFragment == null) {
      shareFragment = InvitateShareFragment.newInstance(true, mTvUrl.getText().toString().trim());
      shareFragment.setActivity(this);
    }
    // An instance that is already added is dismissed before show() is called on it again.
    if (shareFragment.isAdded()) {
      // fragment已被添加到活动状态
      shareFragment.dismiss();
    }
    shareFragment.show(getSupportFragmentManager(), "InvitateShareFragment");
  }

  @OnClick(R.id.liveman_tv_enter) public void onLive() {
      EventKeys.logEvent("KEY_CIRCLE_LIVE_MANAGER_ENTER");
      // Only the id is set on the poster info passed to LiveActivity.
      LivePosterInfo info = new LivePosterInfo();
      info.setId(liveId);
      LiveActivity.start(this, info,true);

  }
}
