/*
 * Shows one course, found by the "id" intent extra, and lets the user buy or join it, comment on
 * it and follow its leader. loadCourseDetail asks the presenter for data, and the presenter
 * answers through showCourseInfo and bindCourse. The first answer builds the three-page pager and
 * its fragments; each later answer refreshes those same fragments. The shared fields courseInfo,
 * purchaseState, isFree and currentPage decide which bottom-bar controls updateButtons shows.
 * Pay-result, login and join-success paths call loadCourseDetail again. A Handler reopens the
 * keyboard for the comment box after clicks and touches.
 */
package com.cyvoto.live.ui.course.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.KeyboardHelper;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.event.JoinSuccessEvent;
import com.cyvoto.live.model.EditItemInfos;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.common.CourseShareActivity;
import com.cyvoto.live.ui.course.detail.fragment.CourseCatalogueFragment;
import com.cyvoto.live.ui.course.detail.fragment.CourseEvaluateFragment;
import com.cyvoto.live.ui.course.detail.fragment.CourseIntroductionFragment;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.login.LoginSuccessEvent;
import com.cyvoto.live.ui.main.live_poster.buy.BuyLivePosterActivity;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;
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
 * Course detail screen. Course data arrives from the presenter through showCourseInfo. A three-page
 * pager shows introduction, catalogue and evaluation, and the bottom bar follows both the purchase
 * state and the selected page.
 */
public class CourseDetailActivity extends BaseMvpActivity implements ViewPager.OnPageChangeListener, CourseDetailView {

  @BindView(R.id.activity_course_detail_study)
  TextView mStudyTv;
  @BindView(R.id.activity_course_detail_price)
  TextView mPrice;
  @BindView(R.id.activity_course_detail_layout)
  RelativeLayout mStudyLayout;
  @BindView(R.id.activity_course_detail_originnal_price)
  TextView mOrginalPrice;
  @BindView(R.id.activity_course_detail_originnal_price_ly)
  View mOrginalPriceLy;
  @BindView(R.id.activity_course_detail_input)
  View mInputLayout;
  @BindView(R.id.activity_course_detail_send)
  TextView mSendBtn;
  @BindView(R.id.activity_course_detail_edt)
  EditText mEvalutaionEdt;
  @BindView(R.id.activity_course_detail_price_desc)
  TextView mPriceDesc;
  @BindView(R.id.activity_course_detail_originnal_price_desc)
  TextView mOrginalPriceDesc;
  @BindView(R.id.course_detail_tv_title)
  TextView mTvTitle;
  @BindView(R.id.course_detail_tv_desc)
  TextView mTvDesc;
  @BindView(R.id.course_detail_tv_time)
  TextView mTvTime;
  @BindView(R.id.course_detail_tv_buycount)
  TextView mTvBuycount;
  @BindView(R.id.course_share_tv_count)
  TextView mTvShareCount;
  @BindView(R.id.activity_course_tv_enter)
  TextView mTvEnter;
  @BindView(R.id.itemfollow_sd)
  SimpleDraweeView mImgAvatar;
  @BindView(R.id.itemfollow_tv_desc)
  TextView mTvUserDesc;
  @BindView(R.id.itemfollow_tv_name)
  TextView mTvName;
  @BindView(R.id.itemfollow_tv_pro)
  TextView mTvPro;
  @BindView(R.id.itemfollow_btn_follow)
  TextView mBtnFollow;
  @BindView(R.id.itemfollow_tv_follow)
  TextView mTvFollow;

  @BindView(R.id.activity_course_detail_icon)
  SimpleDraweeView mImage;
  @BindView(R.id.viewpager)
  ViewPager mViewPager;
  @BindView(R.id.tablayout)
  TabLayout mTabLayout;
  @BindView(R.id.course_share_ly_content)
  LinearLayout mLyShareContent;

  @BindView(R.id.root_view)
  View rootView;
  @BindView(R.id.main_appbar)
  AppBarLayout barLayout;

  /**
   * Page fragments in fixed order: 0 introduction, 1 catalogue, 2 evaluation. The casts in
   * refreshFragments, setupAppBarListener and OnClick rely on this order. CoursePagerAdapter
   * shares this same list and writes into it.
   */
  List<Fragment> fragments = new ArrayList<>();

  public static final int REQUEST_CODE = 1001;

  /**
   * Any message, whatever its what code, shows the soft keyboard for the comment box. The null
   * check skips the call when the field is not set.
   */
  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (mEvalutaionEdt != null) {
        KeyboardHelper.setVisible(mEvalutaionEdt, true);
      }
    }
  };
  private CourseInfo courseInfo;
  /**
   * Purchase state from the course: 0 shows the price and the buy or join controls, 1 shows the
   * enter button. updateButtons changes nothing else for other values.
   */
  private int purchaseState;
  /**
   * True only when the course fee type is exactly "FREE". It chooses between the join and purchase
   * controls.
   */
  private boolean isFree;
  private CourseCatalogueFragment catalogueFragment;

  /**
   * Forwards to onCourseChanged, whose body is empty, so this callback has no effect here.
   */
  @Override
  public void onDataChanged(Object data) {
    onCourseChanged((CourseInfo) data);
  }

  public CourseDetailPresenter newPresenter() {
    return new CourseDetailPresenter();
  }

  @Override
  public BasePresenter2 createPresenter() {
    return newPresenter();
  }

  /**
   * When needBackToMain is false, setFlags replaces all intent flags with
   * FLAG_ACTIVITY_NO_ANIMATION. When it is true, no flag is set.
   */
  public static void start(Context context, String id, String title, boolean needBackToMain)  {
    Intent intent = new Intent(context, CourseDetailActivity.class);
    if (!needBackToMain) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }
    intent.putExtra("id", id);
    intent.putExtra("name", title);
    context.startActivity(intent);
  }

  /**
   * Starts the screen with only the course id, without a title and without flags.
   */
  public static void start(Context context, String id) {
    Intent intent = new Intent(context, CourseDetailActivity.class);
    intent.putExtra("id", id);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // ButterKnife.bind must run before anything that touches the bound views, including the
    // presenter's data callback. followService must exist before a follow click can reach
    // followUser.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_course_detail);
    ButterKnife.bind(this);
    loadCourseDetail();
    EventBus.getDefault().register(this);
    followService = new QaApi();
    initView();
  }

  /**
   * The adapter holds the activity's own list rather than a copy. instantiateItem writes back
   * whatever fragment the FragmentManager returns, which can be an existing instance rather than
   * the one getItem built. This keeps later casts on the list pointed at the fragment actually
   * attached.
   */
  static class CoursePagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;

    public CoursePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
      super(fm);
      this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      fragments.set(position, fragment);
      return fragment;
    }
  }

    /**
     * Appends three fragments without clearing the list, so it must run once only. setupViewPager
     * guarantees this by calling it only while the pager has no adapter.
     */
    private void initFragments(String courseId,String price,ArrayList<EditItemInfos> descriptions,CircleItemInfo itemInfo,int purchaseState,CourseInfo courseInfo, String posterUrl) {
        catalogueFragment = CourseCatalogueFragment.newInstance(courseId,price,itemInfo,purchaseState,courseInfo, posterUrl);

        fragments.add(CourseIntroductionFragment.newInstance(courseId,descriptions,purchaseState));
        fragments.add(catalogueFragment);
        fragments.add(CourseEvaluateFragment.newInstance(courseId,purchaseState));
    }

  /**
   * Index of the selected page, set in onPageSelected. It starts at 0, so the first setupViewPager
   * opens the introduction.
   */
  private int currentPage;
  private QaApi followService;

  /**
   * An offscreen limit of 3 keeps all three pages alive, so the list casts never reach a destroyed
   * page. On later calls the arguments are ignored, and refreshFragments reads the purchaseState
   * field that bindCourse has already updated.
   */
  private void setupViewPager(String courseId,String price,ArrayList<EditItemInfos> descriptions,CircleItemInfo itemInfo,int purchaseState,CourseInfo courseInfo, String posterUrl) {
        mViewPager.setOffscreenPageLimit(3);
        if (mViewPager.getAdapter() == null) {
            initFragments(courseId,price,descriptions,itemInfo,purchaseState,courseInfo, posterUrl);

            CoursePagerAdapter pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setCurrentItem(currentPage);
            mViewPager.addOnPageChangeListener(this);
        } else {
            refreshFragments();
        }
    }

  /**
   * Every sibling of the given view must be a TextView, or the cast fails. All siblings are reset
   * to dark text on a white rounded background, then the given one gets white text on green.
   */
  private void selectTab(TextView mine) {
    ViewGroup parent = (ViewGroup) mine.getParent();
    for (int i = 0; i < parent.getChildCount(); i++) {
      TextView child = (TextView) parent.getChildAt(i);
      child.setTextColor(getResources().getColor(R.color.live_common_font_dark_black));
      ViewUtils.setRoundBackground(child, 20, "#ffffff");
    }

    mine.setTextColor(getResources().getColor(R.color.white));
    ViewUtils.setRoundBackground(mine, 20, "#32D092");
  }

  /**
   * Only an unpurchased course (state 0) gets price text. The original price is struck through.
   * Its row is hidden only when the text equals "0", "0.00" or "0.0" exactly, so for example "5"
   * stays visible.
   */
  private void showPrice(int purchaseState, String price, String orginalPrice) {
    if (purchaseState == 0) {
      mPrice.setText(getString(R.string.money, price));
      mOrginalPrice.setText(getString(R.string.money, orginalPrice));
      mOrginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

      if (TextUtils.equals(orginalPrice, "0") ||
              TextUtils.equals(orginalPrice, "0.00") ||
              TextUtils.equals(orginalPrice, "0.0"))  {
        mOrginalPriceLy.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The enter button is hidden first and shown again only for state 1 outside the evaluation page.
   * On the evaluation page only the comment input and send button show, whatever the state. For
   * state 0, isFree picks the join layout over the purchase layout.
   */
  private void updateButtons(boolean isEvaluate, int state, boolean isFree) {
    mTvEnter.setVisibility(View.GONE);
    if (isEvaluate) {
      findViewById(R.id.activity_course_detail_jion_layout).setVisibility(View.GONE);
      findViewById(R.id.activity_course_detail_purchase).setVisibility(View.GONE);
      findViewById(R.id.activity_course_detail_input).setVisibility(View.VISIBLE);
      findViewById(R.id.activity_course_detail_send).setVisibility(View.VISIBLE);
    } else {
      if (state == 0) {
        if (isFree) {
          findViewById(R.id.activity_course_detail_jion_layout).setVisibility(View.VISIBLE);
          findViewById(R.id.activity_course_detail_purchase).setVisibility(View.GONE);
        } else {
          findViewById(R.id.activity_course_detail_jion_layout).setVisibility(View.GONE);
          findViewById(R.id.activity_course_detail_purchase).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.activity_course_detail_input).setVisibility(View.GONE);
        findViewById(R.id.activity_course_detail_send).setVisibility(View.GONE);
      } else if (state == 1) {
        findViewById(R.id.activity_course_detail_jion_layout).setVisibility(View.GONE);
        findViewById(R.id.activity_course_detail_purchase).setVisibility(View.GONE);
        findViewById(R.id.activity_course_detail_input).setVisibility(View.GONE);
        findViewById(R.id.activity_course_detail_send).setVisibility(View.GONE);
        mTvEnter.setVisibility(View.VISIBLE);
      }
    }

  }

  @Override
  public void initView() {
    setupAppBarListener();
    ViewUtils.setStrokeBackground(mBtnFollow,1,"#32D092");
  }

  /**
   * While the evaluation page is selected, each app-bar offset is passed to that fragment, so its
   * refresh behaviour follows the bar's collapse. Every offset is also logged.
   */
  private void setupAppBarListener() {
    barLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Log.e("CourseDetailActivity", " app bar offset : " + verticalOffset + " action :");
        if (currentPage == 2) {
            ((CourseEvaluateFragment) fragments.get(2)).setRefreshEnabled(verticalOffset);
        }
      }
    });
  }

  private void setupTabs() {
    // setupWithViewPager creates default tabs, which are then removed and rebuilt with custom
    // views. The tab matching the pager's current item is marked selected. Because bindCourse
    // calls this on every load, the tabs are rebuilt each time.
    mTabLayout.setupWithViewPager(mViewPager);
    mTabLayout.removeAllTabs();
    PagerAdapter pagerAdapter = mViewPager.getAdapter();
    if (pagerAdapter != null) {
      int count = pagerAdapter.getCount();
      for (int i = 0; i < count; i++) {
        View view = View.inflate(this, R.layout.textview2, null);
        // Labels are fixed by index for the three pages. Any index past 2 would get an inflated
        // view with no label set.
        if (i == 0) {
          TextView tv = (TextView) view.findViewById(R.id.item_tv);
          tv.setText("课程介绍");
        } else if (i == 1) {
          TextView tv = (TextView) view.findViewById(R.id.item_tv);
          tv.setText("课程目录");
        } else if (i == 2) {
          TextView tv = (TextView) view.findViewById(R.id.item_tv);
          tv.setText("用户评价");
        }
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(view), i == mViewPager.getCurrentItem());
      }
    }
  }

  private String getCourseId() {
    // Returns null when the activity was started without an "id" extra.
    return getIntent().getStringExtra("id");
  }

  private void loadCourseDetail() {
    ((CourseDetailPresenter) mPresenter).loadCourseDetail(getCourseId());
  }

  private void sendComment(String id, String text) {
    ((CourseDetailPresenter) mPresenter).submitComment(id, text);
  }

  private void joinCourse(String id) {
    ((CourseDetailPresenter) mPresenter).follow(id);
  }

  /**
   * Called on reloads after the pager exists. It updates the introduction with the current
   * purchaseState, reloads the catalogue sections and reloads evaluations with arguments 0 and
   * true.
   */
  private void refreshFragments() {
    for (int i = 0; i < fragments.size(); i++) {
      if (i ==0) {
        ((CourseIntroductionFragment) fragments.get(i)).setPerchVisibility(purchaseState);
      } else if (i == 1) {
        ((CourseCatalogueFragment) fragments.get(i)).loadSections();
      } else if (i == 2) {
        ((CourseEvaluateFragment) fragments.get(i)).loadEvaluations(0,true);
      }
    }
  }

  /**
   * Makes the view focusable in both modes before asking for focus, so it can take focus away from
   * the comment box.
   */
  private void requestFocusView(View view) {
    view.setFocusable(true);
    view.setFocusableInTouchMode(true);
    view.requestFocus();
    view.requestFocusFromTouch();
  }

  @OnClick({
          R.id.activity_course_detail_study,
          R.id.activity_course_detail_jion,
          R.id.activity_course_detail_send,
          R.id.activity_course_detail_edt,
          R.id.itemfollow_btn_follow,
          R.id.circleitem_content,
          R.id.activity_course_tv_enter
  })
  public void OnClick(View v) {
    if (v.getId() == R.id.activity_course_detail_study) {
      if (LoginActivity.checkLogin(this)) {
        // String.valueOf turns a missing id extra into the text "null" rather than passing null.
        BuyLivePosterActivity.start(this, String.valueOf(getIntent().getStringExtra("id")),"COURSE");
        EventKeys.logEvent("KEY_COURSE_STUDY");
      }
    } else if (v.getId() == R.id.activity_course_detail_jion) {
      if (LoginActivity.checkLogin(this)) {
          EventKeys.logEvent("KEY_COURSE_STUDY");
          showLoading();
          joinCourse(getCourseId());
      }
    } else if (v.getId() == R.id.activity_course_detail_send) {
      if (LoginActivity.checkLogin(this)) {
        // The text is read before the box is cleared, so the comment sent is the one typed.
        final String content = mEvalutaionEdt.getText().toString();
        if (TextUtils.isEmpty(content)) {
          // Empty input only shows a toast, and nothing is sent.
          ToastUtils2.show("请输入评论内容");
        } else {
          showLoading();
          mEvalutaionEdt.setText("");
          sendComment(getCourseId(), content);
          // Queues the keyboard message so the keyboard reopens after sending.
          postRefresh();
        }
      }
    } else if (v.getId() == R.id.activity_course_detail_edt) {
      // Drops any pending message first, so repeated taps leave one keyboard request queued.
      handler.removeMessages(1);
      handler.sendEmptyMessage(1);
    } else if (v.getId() == R.id.itemfollow_btn_follow) {
      EventKeys.logEvent("KEY_COURSE_DETIAL_FOLLOW");
      // Sends the opposite of the leader's current follow flag. The courseInfo check blocks clicks
      // before data arrives, but the leader itself is assumed non-null.
      if (courseInfo != null) {
        UserInfo userInfo = courseInfo.getLeader();
        followUser(userInfo.getId(), !userInfo.isFollow());
      }
    } else if (v.getId() == R.id.circleitem_content) {
      if (courseInfo != null) {
        DoctorPersonalInfoActivity.start(mContext, courseInfo.getLeader().getId(),null,null);
      }
    } else if (v.getId() == R.id.activity_course_tv_enter) {
      // Playback goes through the fragment stored at index 1 of the list. The field is used only
      // as a check that the pager was built.
      if (catalogueFragment != null) ((CourseCatalogueFragment) fragments.get(1)).playSubSection();
    }
  }

  /**
   * On success, the leader's follow flag is taken from the server's response rather than from the
   * requested value. fillViews then redraws the follow label. It relies on courseInfo being set,
   * which its caller checks.
   */
  public void followUser(String uid, boolean isFollow) {
    showLoading();
    followService.followUser(uid, isFollow, new JsonCallback<UserInfo>() {

      @Override
      public void onResponse(UserInfo t, String code, String msg) {
        hideLoading();
        courseInfo.getLeader().setFollow(t.isFollow());
        fillViews(courseInfo);
      }

      @Override
      public void onError(String code, String msg, String e) {
        hideLoading();
        showToast(e);
      }
    });
  }

  @OnTouch({
          R.id.activity_course_detail_edt
  })
  public boolean onViewTouch(View v, MotionEvent motionEvent) {
    // On ACTION_DOWN, when the comment box already has focus and the send button is showing, focus
    // moves to the input layout. Returning false lets the touch still reach the box. The later
    // ACTION_UP in dispatchTouchEvent then queues the keyboard again.
    int action = motionEvent.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      if (v == getCurrentFocus() && mSendBtn.getVisibility() == View.VISIBLE) {
        requestFocusView(mInputLayout);
      }
    }
    return false;
  }

  /**
   * Posts to the handler instead of calling KeyboardHelper directly, so the keyboard is shown
   * after the current event has been handled.
   */
  public void postRefresh() {
    handler.sendEmptyMessage(1);
  }

  /**
   * Turns on the root view's drawing cache so its snapshot can go with the share info as the share
   * bitmap. onDestroy turns the cache off.
   */
  @Override
  public void onRightIconClickListener(View v) {
    String courseId = getIntent().getStringExtra("id");
    EventKeys.logEvent("KEY_COURSE_SHARE");
    rootView.setDrawingCacheEnabled(true);
    ShareInfo shareInfo = new ShareInfo();
    shareInfo.setId(courseId);
    shareInfo.setShareType("COURSE_SHARE");
    shareInfo.setReportType("COURSE");
    shareInfo.setNeedReport(true);
    shareInfo.setShareBitmap(rootView.getDrawingCache());
    CourseShareFragment.newInstance(shareInfo).fetchAndShowDialog(getSupportFragmentManager());
  }

  @OnClick(R.id.course_share_ly_content)
  public void onViewClicked() {
    // Needs both a logged-in user and loaded course data. Otherwise the click does nothing beyond
    // the login check.
    if (LoginActivity.checkLogin(mContext)) {
      if (courseInfo != null) {
          EventKeys.logEvent("KEY_COURSE_DETIAL_SHARE31");
          CourseShareActivity.start(mContext, courseInfo, "COURSE_SHARE");
      }
    }
  }

  @Override
  public void showCourseInfo(Object data) {
    bindCourse((CourseInfo) data);
  }

  /**
   * The fields are set before setupViewPager because refreshFragments and updateButtons read
   * purchaseState and isFree. The description list is copied into a new ArrayList before it
   * reaches the fragments. The buttons follow the page that is current at load time.
   */
  public void bindCourse(CourseInfo courseInfo) {
    this.courseInfo = courseInfo;
    mImage.setImageURI(courseInfo.getPosterUrl());
    purchaseState = courseInfo.getPurchaseState();
    isFree = TextUtils.equals(courseInfo.getFeeType(), "FREE");
    setupViewPager(courseInfo.getId(),courseInfo.getPrice(),new ArrayList<>(courseInfo.getDescription()),
            courseInfo.getGroup(),courseInfo.getPurchaseState(),courseInfo, courseInfo.getPosterUrl());
    setupTabs();
    updateButtons(mViewPager.getCurrentItem() == 2, purchaseState, isFree);
    showPrice(courseInfo.getPurchaseState(), courseInfo.getPrice(), courseInfo.getOriginalPrice());
    getTitleBar().setMainTitle(courseInfo.getName());
    getTitleBar().setMainTitleRightDrawable(R.mipmap.icon_fxzb);
    getTitleBar().setBackgroundResource(R.mipmap.imgae_bfqdjtmbj);
    fillViews(courseInfo);
  }

  /**
   * The follow text becomes "已关注" when the leader is followed and "+ 关注" otherwise. If the current
   * user is the leader, the follow button is made INVISIBLE, which keeps its layout space.
   */
  private void fillViews(CourseInfo courseInfo) {
    mTvFollow.setVisibility(View.GONE);
    if (courseInfo != null) {
      mTvTitle.setText(courseInfo.getName());
      mTvDesc.setText(courseInfo.getRemark());
      mTvBuycount.setText(courseInfo.getPurchaseCount() + "人学习");
      // createTime is treated as epoch milliseconds and formatted as "yyyy-MM-dd HH:mm".
      mTvTime.setText(TimeUtils.millis2String(courseInfo.getCreateTime(), "yyyy-MM-dd HH:mm") + " 发布");
      UserInfo userInfo = courseInfo.getLeader();
      if (userInfo != null) {
        mTvName.setText(userInfo.getName());
        mTvPro.setText(userInfo.getTitle());
        mTvUserDesc.setText(userInfo.getOrgName() + " " + userInfo.getDept());
        ImageLoader.load(userInfo.getAvatar(), mImgAvatar);
        UserInfo currentUserInfo = CurrentUserManager.getInstance().getCurrentUser();
        if (currentUserInfo != null) {
          if (currentUserInfo.getId().equals(userInfo.getId())) {
            mBtnFollow.setVisibility(View.INVISIBLE);
          }
        }
        if (userInfo.isFollow()) {
          mBtnFollow.setText("已关注");
        } else {
          mBtnFollow.setText("+ 关注");
        }
      }
      // The invite section starts hidden and appears only when inviteCount is above 0. It then
      // shows the invite count and invite number through an HTML string resource.
      mLyShareContent.setVisibility(View.GONE);
      if(courseInfo.getInviteCount()>0){
        mLyShareContent.setVisibility(View.VISIBLE);
        mTvShareCount.setText(Html.fromHtml(getString(R.string.exchange_txt_hint,courseInfo.getInviteCount(),courseInfo.getInviteNum())));
      }
    }
  }

  public void onCourseChanged(CourseInfo courseInfo) {

  }

  /**
   * Passes the purchase and comment flags on as a CourseEvent posted to the event bus, with false
   * as its third value.
   */
  @Override
  public void updateCommentState(boolean comment, boolean purchase) {
    EventBus.getDefault().post(new CourseEvent(purchase, comment, false));
  }

  @Override
  public void updateFollowState(boolean isSuccess) {
    // After a successful join, a JoinSuccessEvent is posted and the course reloaded, so the
    // purchase state and buttons show the join.
    if (isSuccess) {
      EventBus.getDefault().post(new JoinSuccessEvent());
      loadCourseDetail();
      showToast("加入课程成功");
    } else {
      showToast("加入课程失败");
    }
  }

  @Override
  public void onShowLoading() {

  }

  @Override
  public void onHideLoading() {

  }

  @Override
  public void onLoadError() {
  }

  @Override
  public void onEmptyData() {

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPayEvent(PayResultEvent event) {
    // Only errCode 0 triggers a reload.
    if (event.errCode == 0) {
      loadCourseDetail();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginEvent(LoginSuccessEvent event) {
    // Reloads after login, since purchase state is loaded again for the logged-in user.
    loadCourseDetail();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPurchaseEvent(ShareConstants event) {
    // Goes through OnClick so the same login check and event logging apply. Paid courses go to
    // purchase and free ones to join.
    if (!isFree) {
      OnClick(findViewById(R.id.activity_course_detail_study));
    } else {
      OnClick(findViewById(R.id.activity_course_detail_jion));
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Every ACTION_UP anywhere in the window, while the comment box has focus, queues the keyboard
    // to show again.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (mEvalutaionEdt == getCurrentFocus()) {
        postRefresh();
      }
    }
    return super.dispatchTouchEvent(event);
  }

  @Override
  protected void onDestroy() {
    // Unregisters from the event bus that onCreate registered with. It also turns off the drawing
    // cache used for share snapshots and removes the page listener.
    EventBus.getDefault().unregister(this);
    rootView.setDrawingCacheEnabled(false);
    mViewPager.removeOnPageChangeListener(this);
    super.onDestroy();
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {
  }

  /**
   * Pages 0 and 1 show controls for the stored purchase state. Page 2 always shows the comment
   * input, because isEvaluate is true and the state argument of 1 is then ignored.
   */
  @Override
  public void onPageSelected(int currentPage) {
    this.currentPage = currentPage;
    if (currentPage == 0)  {
      updateButtons(false, purchaseState, isFree);
    } else if (currentPage == 1) {
      EventKeys.logEvent("KEY_COURSE_CATALOG");
      updateButtons(false, purchaseState, isFree);
    } else if (currentPage == 2) {
      EventKeys.logEvent("KEY_COURSE_EVALUATE");
      updateButtons(true, 1, isFree);
    }
  }

  @Override
  public void onPageScrollStateChanged(int i) {
  }

}
