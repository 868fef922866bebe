/*
 * Shows one micro course's details and routes the user to join, buy, play, chat, edit, follow or
 * share. initData reads the course id and entry type from the launching Intent and asks the
 * presenter to load the course. Results come back through the MicroCourseDetailView callbacks
 * showCourseInfo, showUserInfo and onQuitSuccess, which store the CourseInfo and redraw the screen
 * through bindCourseInfo. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and it reloads or rebinds when a CourseEvent or a successful PayResultEvent arrives.
 * Most click handlers read the stored courseInfo and do nothing until the first load has set it.
 */
package com.cyvoto.live.ui.microcourse.deetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.manager.AppConfig;
import com.cyvoto.live.manager.CoursePosterHelper;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.course.CourseSubSectionInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.adapter.CommonDesAdater;
import com.cyvoto.live.ui.common.CourseShareActivity;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.main.live_poster.buy.BuyLivePosterActivity;
import com.cyvoto.live.ui.microcourse.ChatActivity;
import com.cyvoto.live.ui.microcourse.CourseEvent;
import com.cyvoto.live.ui.microcourse.create.CreateCourseActivity;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;
import com.cyvoto.live.ui.player.PlayerIntegrationActivity;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.wxapi.PayResultEvent;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every presenter call casts mPresenter to MicroCourseDetailPresenter, so createPresenter must
 * keep returning that type.
 */
public class MicroCourseDetailActivity extends BaseMvpActivity implements MicroCourseDetailView {


   /**
    * Read from the Intent in initData and reused for each reload, the share info, the buy screen
    * and the player.
    */
   private String courseId;
   /**
    * Latest course shown; set by showCourseInfo and onCourseEvent, and changed in place by
    * showUserInfo for the follow flag. It is null until the first result arrives.
    */
   private CourseInfo courseInfo;

   // 进入方式
   private int enterType;
   /**
    * Entry type under which both enter buttons just finish this activity instead of opening
    * playback or chat.
    */
   public static int TYPE_FINISH = 1;

   @BindView(R.id.micro_course_detail_recyclerview_detail)
   RecyclerView mRecyclerviewDetail;

   @BindView(R.id.micro_course_detail_tv_title)
   TextView mTvTitle;
   @BindView(R.id.micro_course_detail_tv_desc)
   TextView mTvDesc;

   @BindView(R.id.micro_course_detail_tv_state)
   TextView mTvState;
   @BindView(R.id.micro_course_detail_tv_time)
   TextView mTvTime;

   @BindView(R.id.micro_course_detail_tv_count)
   TextView mTvCount;


   @BindView(R.id.micro_course_detail_tv_desctitle)
   TextView mTvDescTitle;

   @BindView(R.id.micro_course_detail_tv_price)
   TextView mTvPrice;
   @BindView(R.id.micro_course_detail_tv_originnal_price)
   TextView mTvOriginnalPrice;
   @BindView(R.id.micro_course_detail_ly_originnal_price)
   LinearLayout mLyOriginnalPrice;
   @BindView(R.id.micro_course_detail_ly_price)
   LinearLayout mLyPrice;
   @BindView(R.id.micro_course_detail_ly_user)
   LinearLayout mLyUser;
   @BindView(R.id.micro_course_detail_ly_buy)
   LinearLayout mLyBuy;
   @BindView(R.id.micro_course_detail_tv_enter)
   TextView mTvEnter;
   @BindView(R.id.micro_course_detail_tv_me_enter)
   TextView mTvMeEnter;
   @BindView(R.id.micro_course_detail_ly_me_enter)
   LinearLayout mLyMeEnter;
   @BindView(R.id.micro_course_detail_tv_me_edit)
   TextView mTvMeEdit;

   @BindView(R.id.micro_course_detail_tv_buy)
   TextView mTvBuy;

   @BindView(R.id.micro_course_detail_img_avatar)
   SimpleDraweeView mImgAvatar;
   @BindView(R.id.micro_course_detail_tv_name)
   TextView mTvName;
   @BindView(R.id.micro_course_detail_tv_pro)
   TextView mTvPro;
   @BindView(R.id.micro_course_detail_tv_user_desc)
   TextView mTvUserDesc;
   @BindView(R.id.micro_course_detail_tv_follow)
   TextView mTvFollow;
   /**
    * Invite banner; bindCourseInfo hides it unless the course's invite count is above zero.
    */
   @BindView(R.id.course_share_ly_content)
   LinearLayout mLyShareContent;

   @BindView(R.id.course_share_tv_count)
   TextView mTvShareCount;

   /**
    * App-wide holder that the enter action fills with a one-item section list before starting the
    * player.
    */
   private AppConfig courseSectionManager = AppConfig.getInstance();

   /**
    * Extra keys shared by both start overloads and initData.
    */
   private static String EXTRA_COURSE_ID = "COURSE_ID";
   private static String EXTRA_ENTYPE = "ENTYPE";


   @Override
   public BasePresenter2 createPresenter() {
      return newPresenter();
   }

   /**
    * Without an entry type, initData reads enterType as 0, which is not TYPE_FINISH (1), so the
    * enter buttons open playback or chat.
    */
   public static void start(Context context, String courseId) {
      Intent intent = new Intent(context, MicroCourseDetailActivity.class);
      intent.putExtra(EXTRA_COURSE_ID, courseId);
      context.startActivity(intent);
   }

   /**
    * Passing TYPE_FINISH here makes the enter buttons close this screen.
    */
   public static void start(Context context, String courseId, int enterType) {
      Intent intent = new Intent(context, MicroCourseDetailActivity.class);
      intent.putExtra(EXTRA_COURSE_ID, courseId);
      intent.putExtra(EXTRA_ENTYPE, enterType);
      context.startActivity(intent);
   }


   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentLayout(R.layout.activity_micro_course_detail);
      // Registered before any load so course and payment events arriving while this screen exists
      // are received; onDestroy unregisters.
      EventBus.getDefault().register(this);
   }

   public MicroCourseDetailPresenter newPresenter() {
      return new MicroCourseDetailPresenter();
   }

   @Override
   public void initData() {
      setTitle("微课详情");
      enterType = getIntent().getIntExtra(EXTRA_ENTYPE, 0);
      getTitleBar().setMainTitleRightDrawable(R.mipmap.icon_fxzb);
      mRecyclerviewDetail.setLayoutManager(new LinearLayoutManager(mContext));
      mRecyclerviewDetail.setNestedScrollingEnabled(false);
      courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
      showLoading();
      ((MicroCourseDetailPresenter) mPresenter).loadCourseInfo(courseId);
      // Draws the follow button's outline once with width 1 in the same green as the in-progress
      // state; bindCourseInfo later changes only its text and visibility.
      ViewUtils.setStrokeBackground(mTvFollow, 1, "#32D092");
   }


   @OnClick({R.id.micro_course_detail_tv_buy,
      R.id.micro_course_detail_tv_enter,
      R.id.micro_course_detail_tv_me_enter,
      R.id.micro_course_detail_ly_user,
      R.id.micro_course_detail_tv_me_edit,
      R.id.micro_course_detail_tv_follow})
   public void onViewClicked(View view) {
      // All six buttons are gated on LoginActivity.checkLogin; the user-card case checks it again
      // inside.
      if (LoginActivity.checkLogin(this)) {
         switch (view.getId()) {
            case R.id.micro_course_detail_tv_buy:
               EventKeys.logEvent("KEY_MICRO_DETIAL_JOIN");
               // A free course is joined through the presenter's quitCourse call, whose success
               // arrives in onQuitSuccess; a paid course opens the purchase screen with type
               // MICRO.
               if (courseInfo != null) {
                  if (courseInfo.isFree()) {
                     showLoading();
                     ((MicroCourseDetailPresenter) mPresenter).quitCourse(courseId);
                  } else {
                     BuyLivePosterActivity.start(mContext, courseId, "MICRO");
                  }
               }
               break;
            case R.id.micro_course_detail_tv_enter:
            case R.id.micro_course_detail_tv_me_enter:
               EventKeys.logEvent("KEY_MICRO_DETIAL_ENTER");
               // TYPE_FINISH is checked before courseInfo, so it works even before the course has
               // loaded.
               if (enterType == TYPE_FINISH) {
                  finish();
               } else if (courseInfo != null) {
                  //直接跳转到视频
                  if (courseInfo.isStop()) {
                     // A finished course plays back as one voice section built from courseInfo,
                     // with trialTime set to -1 and courseId as its id; the list is stored under
                     // courseId and the poster URL is set before the player starts.
                     List<CourseSubSectionInfo> list = new ArrayList<>();
                     CourseSubSectionInfo temp = new CourseSubSectionInfo();
                     temp.courseType = courseInfo.getCourseType();
                     temp.setId(courseId);
                     temp.type = "MICRO";
                     temp.name = (courseInfo.getName());
                     temp.trialTime = (-1);
                     temp.courseInfo = (courseInfo);
                     temp.fileType = "VOICE";
                     temp.posterUrl = courseInfo.getPosterUrl();
                     temp.posterErectUrl = courseInfo.getPosterErectUrl();
                     list.add(temp);
                     courseSectionManager.setSections(list, courseId);
                     CoursePosterHelper.setPosterErectUrl(courseInfo.getPosterErectUrl());
                     // courseId is passed for both ids, matching the single section whose id was
                     // set to courseId above.
                     PlayerIntegrationActivity.start(mContext, courseId, courseId);
                  } else { //进入群聊
                     // A course that is not finished opens its group chat instead.
                     ChatActivity.start(mContext, courseInfo);
                  }

               }
               break;
            case R.id.micro_course_detail_ly_user:
               // Opens the leader's profile by id, with the last two arguments null.
               if (LoginActivity.checkLogin(mContext)) {
                  if (courseInfo != null)
                     DoctorPersonalInfoActivity.start(mContext, courseInfo.getLeader().getId(), null, null);
               }

               break;
            case R.id.micro_course_detail_tv_me_edit:
               CreateCourseActivity.startEdit(mContext, courseInfo);
               break;
            case R.id.micro_course_detail_tv_follow:
               EventKeys.logEvent("KEY_MCIRO_DETIAL_FOLLOW");
               // Toggles the follow: it asks for the opposite of the leader's current flag, e.g.
               // isFollow false sends true. The result returns through showUserInfo.
               UserInfo userInfo = courseInfo != null ? courseInfo.getLeader() : null;
               if (userInfo != null) {
                  showLoading();
                  ((MicroCourseDetailPresenter) mPresenter).followUser(userInfo.getId(), !userInfo.isFollow());
               }
               break;
         }
      }
   }

   @Override
   public void showCourseInfo(CourseInfo info) {
      // Stored before binding because bindCourseInfo reads the free flag from this field, not from
      // its parameter.
      this.courseInfo = info;
      bindCourseInfo(info);
   }

   @Override
   public void onQuitSuccess() {
      ((MicroCourseDetailPresenter) mPresenter).loadCourseInfo(courseId);
      // The course is reloaded to pick up the new purchase state, and the posted CourseEvent also
      // reaches this activity; if it carries no course, onCourseEvent requests another load.
      EventBus.getDefault().post(new CourseEvent());
   }

   @Override
   public void showUserInfo(UserInfo info) {
      // Only the follow flag is copied from the returned user; the rest of the loaded leader
      // stays, then the whole screen is redrawn.
      if (courseInfo != null && info != null) {
         courseInfo.getLeader().setFollow(info.isFollow());
         bindCourseInfo(courseInfo);
      }
   }

   @Override
   public void onRightIconClickListener(View view) {
      EventKeys.logEvent("KEY_MCIRO_DETIAL_SHARE_POSTER");
      // The root view's drawing cache becomes the share image, so the cache has to be enabled
      // before getDrawingCache is read below.
      mRootView.setDrawingCacheEnabled(true);
      ShareInfo shareInfo = new ShareInfo();
      shareInfo.setId(courseId);
      shareInfo.setShareType("MICRO_SHARE");
      shareInfo.setReportType("COURSE");
      shareInfo.setNeedReport(true);
      shareInfo.setShareBitmap(mRootView.getDrawingCache());
      CourseShareFragment shareFragment = CourseShareFragment.newInstance(shareInfo);
      shareFragment.fetchAndShowDialog(getSupportFragmentManager());
   }


   /**
    * Redraws the whole screen from a course and does nothing for null; it runs after each load,
    * follow change and course event.
    */
   private void bindCourseInfo(CourseInfo courseInfo) {
      if (courseInfo != null) {
         // Hidden first and shown again below only when the signed-in user leads the course.
         mLyMeEnter.setVisibility(View.GONE);
         mTvTitle.setText(courseInfo.getName());
         mTvDesc.setText(courseInfo.getRemark());
         // The default text covers a course in none of the three states, which keeps its previous
         // outline and time text; stopped is tested first, so it wins over in progress.
         String state = "未开始";
         if (courseInfo.isStop()) {
            state = "已完课";
            ViewUtils.setStrokeBackground(mTvState, 1, 2, "#CCCCCC");
            mTvState.setTextColor(getResources().getColor(R.color.live_common_font_gray));
            // Finished courses show the end time in yyyy/MM/dd HH:mm form plus the finish suffix;
            // the other two states show the start time plus the start suffix.
            mTvTime.setText(TimeUtils.millis2String(courseInfo.getEndTime(), "yyyy/MM/dd HH:mm") + "完课");
         } else if (courseInfo.isDoing()) {
            state = "进行中";
            ViewUtils.setStrokeBackground(mTvState, 1, 2, "#32D092");
            mTvState.setTextColor(getResources().getColor(R.color.live_common_font_green));
            mTvTime.setText(TimeUtils.millis2String(courseInfo.getStartTime(), "yyyy/MM/dd HH:mm") + "开课");
         } else if (courseInfo.isPrepare()) {
            state = "未开始";
            ViewUtils.setStrokeBackground(mTvState, 1, 2, "#FF695D");
            mTvState.setTextColor(getResources().getColor(R.color.live_common_font_red));
            mTvTime.setText(TimeUtils.millis2String(courseInfo.getStartTime(), "yyyy/MM/dd HH:mm") + "开课");
         }
         mTvState.setText(state);
         mTvCount.setText(String.valueOf(courseInfo.getPurchaseCount()) + "人学习");
         // Built by concatenation, so a price value of 9.9 shows as "  ￥9.9元" with two leading
         // spaces.
         mTvPrice.setText("  ￥" + courseInfo.getPrice() + "元");
         mTvOriginnalPrice.setText("￥" + courseInfo.getOriginalPrice() + "元");
         // For a free course the buy button is stretched to full width (-1 is MATCH_PARENT),
         // centred, and the price block is hidden.
         if (this.courseInfo.isFree()) {
            mTvBuy.setText("加入课程");
            mTvBuy.getLayoutParams().width = -1;
            mTvBuy.setLayoutParams(mTvBuy.getLayoutParams());
            mTvBuy.setGravity(Gravity.CENTER);
            mLyPrice.setVisibility(View.GONE);
         }

         // The original-price row is shown only when the original price does not count as free.
         mLyOriginnalPrice.setVisibility(courseInfo.isOrginFree() ? View.GONE : View.VISIBLE);

         UserInfo userInfo = courseInfo.getLeader();
         if (userInfo != null) {
            mImgAvatar.setImageURI(userInfo.getAvatar());
            mTvName.setText(userInfo.getName());
            mTvPro.setText(userInfo.getTitle());
            mTvUserDesc.setText(userInfo.getDesdept());
            mImgAvatar.setImageURI(userInfo.getAvatar());
            UserInfo currentUser = CurrentUserManager.getInstance().getCurrentUser();
            boolean isFollow = userInfo.isFollow();
            // When the signed-in user leads the course, follow, buy, enter and the user card are
            // hidden and the own-enter row is shown instead.
            if (currentUser != null && currentUser.getId().equals(userInfo.getId())) {
               mTvFollow.setVisibility(View.INVISIBLE);
               mLyBuy.setVisibility(View.GONE);
               mLyMeEnter.setVisibility(View.VISIBLE);
               mTvEnter.setVisibility(View.GONE);
               mLyUser.setVisibility(View.GONE);
            } else {
               // For other users a purchase state of 0 shows the buy bar; any other value, e.g. 1,
               // shows the enter button.
               if (courseInfo.getPurchaseState() == 0) {
                  mTvEnter.setVisibility(View.GONE);
                  mLyBuy.setVisibility(View.VISIBLE);
               } else {
                  mTvEnter.setVisibility(View.VISIBLE);
                  mLyBuy.setVisibility(View.GONE);
               }
            }

            if (isFollow) {
               mTvFollow.setText("已关注");
            } else {
               mTvFollow.setText("+ 关注");
            }
         }
         // The adapter is replaced only when a description exists; a null or empty one leaves any
         // earlier adapter in place.
         if (courseInfo.getDescription() != null && !courseInfo.getDescription().isEmpty()) {
            CommonDesAdater commonDesAdater = new CommonDesAdater(courseInfo.getDescription());
            mRecyclerviewDetail.setAdapter(commonDesAdater);
         }
         mLyShareContent.setVisibility(View.GONE);
         // The banner text fills the string resource with getInviteCount and getInviteNum, then
         // parses it as HTML.
         if (courseInfo.getInviteCount() > 0) {
            mLyShareContent.setVisibility(View.VISIBLE);
            mTvShareCount.setText(Html.fromHtml(
               getString(R.string.exchange_txt_hint
                  , courseInfo.getInviteCount()
                  , courseInfo.getInviteNum())));
         }
      }

   }


   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Pairs with the register in onCreate; without it EventBus would keep delivering events to
      // the destroyed activity.
      EventBus.getDefault().unregister(this);
   }

   /**
    * Delivered on the main thread whatever thread posted it, so views can be updated directly.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onCourseEvent(CourseEvent event) {
      // A course carried in the event is shown without a reload; otherwise the course is fetched
      // again by id.
      if (event.course != null) {
         this.courseInfo = event.course;
         bindCourseInfo(courseInfo);
      } else {
         ((MicroCourseDetailPresenter) mPresenter).loadCourseInfo(courseId);
      }

   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onWxPayEvent(PayResultEvent event) {
      // Only errCode 0 counts as a successful payment; the reload refreshes the purchase state,
      // and the CourseEvent reaches every subscriber, this activity included.
      if (event.errCode == 0) {
         ((MicroCourseDetailPresenter) mPresenter).loadCourseInfo(courseId);
         EventBus.getDefault().post(new CourseEvent());
      }
   }

   /**
    * A separate no-argument handler for the invite banner; it needs a login and a loaded course.
    */
   @OnClick(R.id.course_share_ly_content)
   public void onViewClicked() {
      if (LoginActivity.checkLogin(mContext) && courseInfo != null) {
         EventKeys.logEvent("KEY_MCIRO_DETIAL_SHARE31");
         CourseShareActivity.start(mContext, courseInfo, "COURSE_SHARE");
      }
   }
}
