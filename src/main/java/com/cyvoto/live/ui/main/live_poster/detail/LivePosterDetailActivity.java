/*
 * Shows the detail page for one live broadcast poster, whose live id arrives as an Intent extra
 * set by start. initData builds a RecyclerView whose only row is the header view from
 * PosterHeaderViewHolder, then asks LivePosterDetailPresenter to load the poster, both from the
 * pull-to-refresh handler and directly. The presenter answers through showPoster, which stores the
 * poster, fills the header and picks the bottom bar from the poster's status, fee type and
 * purchase state. A click on the enter button either reserves a free broadcast, which the
 * presenter confirms through onReserveSuccess, or opens the live room; the reserve button opens
 * the purchase screen.
 */
package com.cyvoto.live.ui.main.live_poster.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.cyvoto.live.ui.live.LiveActivity;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.main.live_poster.buy.BuyLivePosterActivity;
import com.cyvoto.live.util.EventKeys;

/**
 * 直播海报详情
 */
public class LivePosterDetailActivity extends BaseMvpActivity implements LivePosterDetailView {

  /**
   * Extra key written by start and read in initData; both must use the same key for the caller's
   * id to reach liveId.
   */
  private static final String PARAM_ID_KEY = "PARAM_ID";

  @BindView(R.id.common_recyclerview)
  RecyclerView mRecyclerview;
  @BindView(R.id.refresh_layout)
  CustomRefreshLayout mRefreshLayout;
  @BindView(R.id.poster_detail_tv_enterlive)
  TextView       mTvEnterLive;
  @BindView(R.id.poster_detail_tv_price)
  TextView       mTvPrice;
  @BindView(R.id.poster_detail_tv_reserve)
  TextView       mTvReserve;
  @BindView(R.id.poster_detail_ly_reserve)
  LinearLayout   mLyReserve;
  @BindView(R.id.poster_detail_tv_liveend)
  TextView mTvEndLive;

  /**
   * Built once in initData; its root view is the adapter's single row, and showPoster refills it
   * on each load.
   */
  private PosterHeaderViewHolder headerHolder;
  private PosterDetailAdapter    adapter;

  /**
   * Last poster handed to showPoster; the click handler and onReserveSuccess read it, so it is
   * only set after a load succeeds.
   */
  private LivePosterInfo posterInfo;
  private String liveId;

  public static void start(Context context, String liveId) {
    Intent starter = new Intent(context, LivePosterDetailActivity.class);
    starter.putExtra(PARAM_ID_KEY, liveId);
    context.startActivity(starter);

  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.live_poster_detail);
  }

  public LivePosterDetailPresenter createPresenter() {
    return new LivePosterDetailPresenter();
  }

  @Override
  public void initData() {
    getTitleBar().setMainTitleRightDrawable(R.mipmap.icon_fxzb);
    // liveId must be read before the refresh handler or the direct load below use it.
    liveId = getIntent().getStringExtra(PARAM_ID_KEY);
    mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
    headerHolder = new PosterHeaderViewHolder(mContext, mRecyclerview);
    // With a non-null header view the adapter reports exactly one item, so the list shows only the
    // header.
    adapter = new PosterDetailAdapter(headerHolder.getRootView());
    mRecyclerview.setAdapter(adapter);

    // Keeps horizontal swipes inside the page from starting a pull-to-refresh.
    mRefreshLayout.disableWhenHorizontalMove(true);
    mRefreshLayout.setPtrHandler(new PtrRefreshHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        ((LivePosterDetailPresenter) mPresenter).loadPoster(liveId);
      }
    });
    mRefreshLayout.autoRefresh();

    ((LivePosterDetailPresenter) mPresenter).loadPoster(liveId);

  }

  @Override
  public void onRightIconClickListener(View v) {
    EventKeys.logEvent("KEY_LIVEADV_SHARE");

    //开启缓存
    mRootView.setDrawingCacheEnabled(true);
    ShareInfo shareInfo = new ShareInfo();
    shareInfo.setId(liveId);
    shareInfo.setShareType("LIVE_SHARE");
    shareInfo.setReportType("LIVE");
    shareInfo.setNeedReport(true);
    shareInfo.setShareBitmap(mRootView.getDrawingCache());
    CourseShareFragment fragment = CourseShareFragment.newInstance(shareInfo);
    fragment.show(getSupportFragmentManager(), "CourseShareFragment");
  }

  @Override
  public void hideRefresh() {
    mRefreshLayout.refreshComplete();
  }

  public void dismissDialog() {

  }

  /**
   * Both bottom buttons route here and are told apart by view id.
   */
  @OnClick({R.id.poster_detail_tv_enterlive,
            R.id.poster_detail_tv_reserve})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.poster_detail_tv_enterlive:
        if (LoginActivity.checkLogin(this)) {
          // For a free broadcast, purchase state 0 means not yet reserved, so the click reserves
          // and the break skips entering the room. With state 1 it falls through to LiveActivity.
          if (AppConstants.FREE_ALL_MODE.equals(posterInfo.getFeeType())) {
            mLyReserve.setVisibility(View.GONE);
            mTvEnterLive.setVisibility(View.VISIBLE);
            if (posterInfo.getPurchaseState() == 0) {
              EventKeys.logEvent("KEY_LIVEADV_ADVANCE");
              showLoading();
              ((LivePosterDetailPresenter) mPresenter).reservePoster(posterInfo.getId());
              break;
            }
          }
          //进入直播间
          EventKeys.logEvent("KEY_LIVEADV_ENTER_LIVE");
          LiveActivity.start(mContext, posterInfo);
        }
        break;
      case R.id.poster_detail_tv_reserve:
        if (LoginActivity.checkLogin(this)) {
          // The reserve button leads to the purchase screen, passing the live id and the type
          // "LIVE".
          BuyLivePosterActivity.start(mContext, liveId, "LIVE");
        }
        break;
    }
  }

  @Override
  public void showPoster(LivePosterInfo livePosterInfo) {
    // Stored before any branching so later clicks act on this poster.
    this.posterInfo = livePosterInfo;
    if (posterInfo != null && posterInfo.getTitle() != null) {
      getTitleBar().setMainTitle(this.posterInfo.getTitle());
    }
    // A price of 9.9 shows as "￥9.9元".
    mTvPrice.setText("￥" + livePosterInfo.getPrice() + "元");
    //直播
    if (AppConstants.STATUS_STOP.equals(livePosterInfo.getStatus())) {
      mTvEndLive.setVisibility(View.VISIBLE);
      mTvEnterLive.setVisibility(View.GONE);
      mLyReserve.setVisibility(View.GONE);
    } else {
      //全体公开
      if (AppConstants.FREE_ALL_MODE.equals(livePosterInfo.getFeeType())) {
        mLyReserve.setVisibility(View.GONE);
        mTvEnterLive.setVisibility(View.VISIBLE);
        // Purchase state 1 labels the button for entering the room; any other value labels it for
        // reserving.
        if (livePosterInfo.getPurchaseState() == 1) {
          mTvEnterLive.setText("进入直播间");
        } else {
          //预约状态
          mTvEnterLive.setText("马上预约");
        }
      }
      //付费模式
      else {
        mLyReserve.setVisibility(View.VISIBLE);
        mTvEnterLive.setVisibility(View.GONE);
        // In paid mode a purchased poster (state 1) shows the enter button; otherwise the reserve
        // layout with the price stays visible.
        if (livePosterInfo.getPurchaseState() == 1) {
          mLyReserve.setVisibility(View.GONE);
          mTvEnterLive.setVisibility(View.VISIBLE);
        } else {
          mLyReserve.setVisibility(View.VISIBLE);
          mTvEnterLive.setVisibility(View.GONE);
        }
      }
    }
    // bindPoster ignores a null poster, so the header keeps its previous content in that case.
    headerHolder.bindPoster(livePosterInfo);

  }

  @Override
  public void onReserveSuccess() {
    mTvEnterLive.setText("进入直播间");
    // Setting state 1 makes the next click on the enter button open the live room instead of
    // reserving again.
    posterInfo.setPurchaseState(1);
    showToast("预约成功");

  }

  @Override
  protected void onDestroy() {
    // Turns off the drawing cache that onRightIconClickListener enables for the share bitmap.
    mRootView.setDrawingCacheEnabled(false);
    super.onDestroy();
  }
}
