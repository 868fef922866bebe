/*
 * Shows a user's profile page made of four stacked sections (micro courses, courses, Q&A and
 * circle topics), each a PersonItemView whose adapter wraps one list in tabDataLists. onCreate
 * binds the views, registers with EventBus and calls initView, which builds the adapters and
 * sections, wires the floating tab row and starts the profile request. When that request succeeds,
 * bindInfo fills the header and refills all four lists in place. Scrolling keeps mLyItem pinned
 * under the toolbar and highlights the matching header tab, and tapping a header tab scrolls to
 * its section. EventBus subscribers for circle membership and Q&A changes update the cached
 * profile or the Q&A list on the main thread.
 */
package com.cyvoto.live.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.api.session.ApiEndpoints;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.listener.ItemClickListener2;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.model.user.UserPersonalInfo;
import com.cyvoto.live.ui.adapter.CourseLinearAdapter;
import com.cyvoto.live.ui.adapter.QaAdapter2;
import com.cyvoto.live.ui.circle.CircleMemberEvent;
import com.cyvoto.live.ui.circle.adapter.CircleHomeAdapter;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.ui.circle.join.CircleJoinIndexActivity;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailActivity;
import com.cyvoto.live.ui.course.CourseListActivity;
import com.cyvoto.live.ui.course.detail.CourseDetailActivity;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.me.follow.FollowChangedEvent;
import com.cyvoto.live.ui.me.microcourse.MeMicroCourseActivity;
import com.cyvoto.live.ui.microcourse.adapter.MicroCourseAdapter;
import com.cyvoto.live.ui.microcourse.deetail.MicroCourseDetailActivity;
import com.cyvoto.live.ui.qa.QaDetailActivity;
import com.cyvoto.live.ui.qa.QaAudioPlayer;
import com.cyvoto.live.ui.qa.QaUpdateEvent;
import com.cyvoto.live.ui.qa.QaViewHolder;
import com.cyvoto.live.ui.qa.ask.PostAskActivity;
import com.cyvoto.live.ui.qa.list.QaListActivity;
import com.cyvoto.live.widget.ExpandTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医生个人信息主页
 */
public class DoctorPersonalInfoActivity extends BaseActivity {

    /**
     * Indices shared by tabItemViews, tabAdapters, tabDataLists, tabTitles and the empty hints, in
     * the top-to-bottom order that the sections are added to mLyContent. The header has only three
     * tabs: TAB_MICRO_COURSE also stands for the course tab, and nothing calls highlightTab with
     * TAB_COURSE.
     */
    static final int TAB_MICRO_COURSE = 0;
    static final int TAB_COURSE = 1;
    static final int TAB_QA = 2;
    static final int TAB_CIRCLE = 3;


    /**
     * Toolbar backdrop whose alpha the scroll listener sets from the scroll distance.
     */
    @BindView(R.id.person_toolbar_background)
    View mLyBackground;
    @BindView(R.id.scrollview)
    NestedScrollView mNestedScrollView;
    /**
     * Placeholder row inside the scrolling content; its Y is where the floating tab row sits until
     * it reaches the toolbar.
     */
    @BindView(R.id.presonal_ll_item_false)
    LinearLayout mLyItemFalse;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.person_ll_content)
    LinearLayout mLyContent;
    /**
     * Floating tab row, moved with setY by both the layout listener and the scroll listener so it
     * follows mLyItemFalse but never goes above the bottom of the toolbar.
     */
    @BindView(R.id.presonal_ll_item)
    LinearLayout mLyItem;
    /**
     * Intent extra keys written by start and read back in initView; both places must use the same
     * constants.
     */
    private static final String EXTRA_USER_ID = "USERID";
    private static final String EXTRA_GROUP_ID = "GORUPID";
    private static final String EXTRA_MEMBER_TYPE = "MEMBER_TYPE";
    /**
     * Introduction text; its Y, minus the toolbar height, is the scroll distance at which the
     * toolbar backdrop becomes fully opaque.
     */
    @BindView(R.id.presonal_tv_content)
    ExpandTextView mTvContent;
    @BindView(R.id.presonal_tv_des)
    TextView mTvDes;
    @BindView(R.id.presonal_img_avatar)
    SimpleDraweeView mImgAvatar;

    @BindView(R.id.presonal_tv_name)
    TextView mTvName;
    @BindView(R.id.doctor_presonal_tv_followcount)
    TextView mTvFollowCount;
    /**
     * Ask button; bindInfo hides it first and shows it only for another user's profile that has
     * open answering.
     */
    @BindView(R.id.presonal_tv_commitAnswer)
    TextView mTvCommitAnswer;
    @BindView(R.id.presonal_tv_course_title)
    TextView mTvCourseTitle;
    @BindView(R.id.presonal_tv_qa_title)
    TextView mTvQaTitle;
    @BindView(R.id.presonal_tv_circle_title)
    TextView mTvCircleTitle;
    @BindView(R.id.presonal_tv_course_title_line)
    View mTvCourseTitleLine;
    @BindView(R.id.presonal_tv_qa_title_line)
    View mTvQaTitleLine;
    @BindView(R.id.presonal_tv_circle_title_line)
    View mTvCircleTitleLine;
    @BindView(R.id.doctor_presonal_img_conver)
    SimpleDraweeView mImgCover;
    @BindView(R.id.presonal_tv_follow)
    TextView mTvFollow;

    /**
     * Parallel arrays indexed by the TAB_ constants. Each adapter gets its tabDataLists entry in
     * its constructor, so bindInfo and onQaUpdated change those same list objects in place and
     * then call notifyDataSetChanged.
     */
    PersonItemView[] tabItemViews = new PersonItemView[4];
    RecyclerView.Adapter[] tabAdapters = new RecyclerView.Adapter[4];
    List[] tabDataLists = new List[4];

    boolean scrolledByUser = false;
    /**
     * Base section titles; bindInfo appends a space and the item count to each one.
     */
    String[] tabTitles = new String[]{"微课", "精品课", "问答", "圈子"};
    /**
     * user infomation
     */
    private UserPersonalInfo userPersonalInfo;
    private String memberType;
    private UserApi personalInfoApi;
    private String userId;
    /**
     * Sent together with userId in the profile request.
     */
    private String groupId;
    private QaInfo selectedQa;
    private QaApi qaApi;
    /**
     * Only toggleFollow uses this instance.
     */
    private QaApi followApi;
    private CircleApi circleApi;
    private QaAudioPlayer qaAudioPlayer;
    /**
     * Last index passed to highlightTab, which skips restyling when the same index comes again.
     */
    private int currentTab = -1;
    private boolean loaded = false;

    /**
     * Starts the page only when LoginActivity.checkLogin passes; otherwise it returns without
     * starting anything.
     */
    public static void start(Context context, String userId, String groupId, String memberType) {
        if (LoginActivity.checkLogin(context)) {
            Intent intent = new Intent(context, DoctorPersonalInfoActivity.class);
            intent.putExtra(EXTRA_USER_ID, userId);
            intent.putExtra(EXTRA_GROUP_ID, groupId);
            intent.putExtra(EXTRA_MEMBER_TYPE, memberType);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_presonal);
        ButterKnife.bind(this);
        // Registered before loading so the two subscriber methods get events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // initView uses the bound views and the intent extras, so it has to run after
        // ButterKnife.bind.
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the audio player that initView created.
        qaAudioPlayer.release();
    }

    @Override
    public void initView() {
        getTitleBar().setMainTitleRightDrawable(R.mipmap.icon_fxzb);

        qaAudioPlayer = new QaAudioPlayer(mContext);
        qaApi = new QaApi();
        followApi = new QaApi();
        circleApi = new CircleApi();
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        memberType = getIntent().getStringExtra(EXTRA_MEMBER_TYPE);


        personalInfoApi = new UserApi();
        // Every list is created before the adapters because each adapter receives its list in its
        // constructor.
        for (int i = 0; i < tabItemViews.length; i++) {
            tabDataLists[i] = new ArrayList(); // init data lists
        }
        MicroCourseAdapter microCourseAdapter = new MicroCourseAdapter(tabDataLists[TAB_MICRO_COURSE]);
        microCourseAdapter.setTimeMode(true);
        microCourseAdapter.setItemClickListener(new ItemClickListener<CourseInfo>() {
            @Override
            public void onItemClick(View v, CourseInfo course, int position) {
                EventKeys.logEvent("KEY_DOCPAGE_MCIRO_ITEM");
                MicroCourseDetailActivity.start(mContext, course.getId());
            }
        });
        CourseLinearAdapter courseLinearAdapter = new CourseLinearAdapter(tabDataLists[TAB_COURSE]);
        courseLinearAdapter.setItemClickListener(new ItemClickListener<CourseInfo>() {

            @Override
            public void onItemClick(View v, CourseInfo course, int position) {

                EventKeys.logEvent("KEY_DOCPAGE_COURSE_ITEM");
                CourseDetailActivity.start(mContext, course.getId(), course.getName(), true);
            }
        });
        QaAdapter2 qaAdapter = new QaAdapter2(mContext, tabDataLists[TAB_QA]);
        qaAdapter.setQaItemListener(new ItemClickListener2<QaViewHolder, QaInfo>() {
            @Override
            public void onItemClick(RecyclerView recyclerView, QaViewHolder holder, QaInfo item, int position, long id) {
                EventKeys.logEvent("KEY_DOCPAGE_QA_ITEM");
                selectedQa = item;
                // When id equals the id of the holder's audio view, the answer plays in place; any
                // other id opens the Q&A detail page.
                if (holder.mAudioItemView.getId() == id) {
                    qaAudioPlayer.play(item);
                } else {
                    QaDetailActivity.start(mContext, item.getId());
                }
            }
        });

        CircleHomeAdapter circleAdapter = new CircleHomeAdapter(tabDataLists[TAB_CIRCLE]);
        circleAdapter.setTagEnabled(true);
        circleAdapter.setItemClickListener(new ItemClickListener<TopicInfo>() {
            @Override
            public void onItemClick(View v, TopicInfo topic, int position) {
                EventKeys.logEvent("KEY_DOCPAGE_CIRCLE_ITEM");
                TopicDetailActivity.start(mContext, topic.getId());
            }
        });
        tabAdapters[TAB_MICRO_COURSE] = microCourseAdapter;
        tabAdapters[TAB_COURSE] = courseLinearAdapter;
        tabAdapters[TAB_QA] = qaAdapter;
        tabAdapters[TAB_CIRCLE] = circleAdapter;

        // Empty hints in TAB order, shown by a section when its list is empty.
        String[] emptyHints = new String[]{"没有微课", "没有精品课", "没有问答", "没有圈子内容"};
        for (int i = 0; i < tabItemViews.length; i++) {
            PersonItemView tabItemView = new PersonItemView(this);
            tabItemView.mRecylerview.setAdapter(tabAdapters[i]);
            tabItemView.setEmptyText(emptyHints[i]);
            tabItemView.mTvTitle.setText(tabTitles[i]);
            // The circle section's More link starts INVISIBLE, so it keeps its space; bindInfo
            // later sets its visibility and label.
            if (i == TAB_CIRCLE) {
                tabItemView.mTvMore.setVisibility(View.INVISIBLE);
            } else {
                tabItemView.mTvMore.setText("更多");
            }
            mLyContent.addView(tabItemView);
            tabItemViews[i] = tabItemView;
        }


        // Runs on every layout pass once mLyItemFalse has a width. The tab row's Y is the
        // placeholder's Y minus the current scroll, clamped to at least the toolbar height.
        // Example: placeholder at 600 and toolbar 150 give 400 at scroll 200, and 150 at scroll
        // 450.
        mLyItemFalse.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mLyItemFalse.getWidth() != 0) {
                    float scrollY = mLyItemFalse.getY() - mNestedScrollView.getScrollY();
                    float minScrollY = mToolBar.getHeight();
                    float finalScrollY = Math.max(scrollY, minScrollY);
                    mLyItem.setY(finalScrollY);
                }
            }
        });

        // The loading view is hidden by bindInfo, or by onFailure if the request fails.
        showLoading();
        loadPersonalInfo();
        bindTabClicks();
    }

    /**
     * Wires the More link of each section to its full list page, passing the profile's userId.
     */
    private void bindTabClicks() {
        tabItemViews[TAB_MICRO_COURSE].mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeMicroCourseActivity.start(mContext, userId);
            }
        });
        // openCircle reads userPersonalInfo, which is set only after the profile loads; bindInfo
        // is where this link becomes visible.
        tabItemViews[TAB_CIRCLE].mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCircle();
            }
        });
        tabItemViews[TAB_QA].mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QaListActivity.start(mContext, userId, 6);
            }
        });
        tabItemViews[TAB_COURSE].mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CourseListActivity.start(mContext, userId);
            }
        });

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                scrolledByUser = true;
                // The same clamp as the layout listener, using the scrollY reported by the event.
                float originalY = mLyItemFalse.getY() - scrollY;
                float minY = mToolBar.getHeight();
                float finalY = Math.max(originalY, minY);
                mLyItem.setY(finalY);
                // Alpha is the scroll distance divided by (intro Y minus toolbar height). Example:
                // intro at 500 and toolbar 150 give 0.5 at scroll 175 and 1 at scroll 350.
                mLyBackground.setAlpha(scrollY / (mTvContent.getY() - mToolBar.getHeight()));
                // Walks the sections from the bottom up and highlights the first one whose top is
                // at or above the line just under the toolbar and tab row, skipping TAB_COURSE so
                // the course section keeps the course highlight. Example: toolbar 150, row 100 and
                // scroll 800 put the line at 1050; with Q&A at 1300, courses at 900 and micro at
                // 700, micro is chosen.
                for (int i = tabItemViews.length - 1; i >= 0; i--) {
                    if (i != TAB_COURSE) {
                        int tabLeaveTop = mToolBar.getHeight() + scrollY + mLyItem.getHeight();
                        if (tabLeaveTop >= tabItemViews[i].getTop()) {
                            highlightTab(i);
                            break;
                        }
                    }
                }
                // At the bottom of the scroll range (content height minus viewport height) the
                // circle tab is highlighted, even if the last section is too short for its top to
                // reach the line.
                int height = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
                if (scrollY == height) {
                    highlightTab(TAB_CIRCLE);
                }
            }
        });
    }

    /**
     * open circle detail page
     */
    private void openCircle() {
        // Needs login and a loaded profile with a group. A non-empty memberType means the viewer
        // already belongs to the circle, so its index page opens; otherwise the join page opens.
        if (LoginActivity.checkLogin(this)) {
            CircleItemInfo circleInfo = userPersonalInfo.getGroup();
            if (circleInfo != null) {
                if (!TextUtils.isEmpty(circleInfo.getMemberType())) {
                    CircleIndexActivity.start(mContext, circleInfo.getId());
                } else {
                    CircleJoinIndexActivity.start(mContext, circleInfo);
                }
            }
        }
    }

    /**
     * load personal info
     */
    private void loadPersonalInfo() {
        // onSuccess does nothing once the activity is finishing; onFailure hides loading and shows
        // the raw response as a toast.
        personalInfoApi.getUserIntroduce(userId, groupId, new ResponseCallback<UserPersonalInfo>() {

            @Override
            public void onSuccess(UserPersonalInfo response, String msg, String rawResponse) {
                if (isFinishing()) return;
                userPersonalInfo = response;
                bindInfo(response);
            }

            @Override
            public void onFailure(String failMsg, String code, String rawResponse) {
                hideLoading();
                showToast(rawResponse);
            }
        });
    }

    /**
     * Called after loading and again from onCircleMemberChanged, so it resets visibility each
     * time: Ask hidden and Follow shown, and the later checks can change both.
     */
    private void bindInfo(UserPersonalInfo response) {
        hideLoading();
        mTvCommitAnswer.setVisibility(View.GONE);
        mTvFollow.setVisibility(View.VISIBLE);

        UserInfo userInfo = response.getUser();
        if (userInfo != null) {
            setTitle(userInfo.getName() + "的云课堂");
            mTvName.setText(userInfo.getName() + " " + userInfo.getTitle());
            mTvDes.setText(userInfo.getOrgName() + " " + userInfo.getDept());
            ImageLoader.load(userInfo.getAvatar(), mImgAvatar);
            ImageLoader.loadCover(mImgCover, userInfo.getAvatar(), 6, 15);
            if (!TextUtils.isEmpty(userInfo.getIntroduction())) {
                mTvContent.setExpand(false);
                mTvContent.setExpandStatusListener(new ExpandTextView.OnExpandStatusListener() {
                    @Override
                    public void onExpandStatusChanged(boolean expanded) {
                        mTvContent.setExpand(expanded);
                    }
                });
                mTvContent.setText(userInfo.getIntroduction());
            }
            mTvContent.setVisibility(TextUtils.isEmpty(userInfo.getIntroduction()) ? View.GONE : View.VISIBLE);
            // Follow is hidden on the viewer's own profile.
            if (userInfo.getId().equals(CurrentUserManager.getInstance().getCurrentUserId())) {
                mTvFollow.setVisibility(View.GONE);
            }
            // The label follows isFollow; toggleFollow updates it after each request.
            mTvFollow.setText(userInfo.isFollow() ? "已关注" : "＋ 关注");
            mTvFollowCount.setText(userInfo.getFollowCount() + "人关注");
        }
        UserInfo currentUser = CurrentUserManager.getInstance().getCurrentUser();
        TextView tvCircle = tabItemViews[TAB_CIRCLE].mTvMore;
        // With no current user, or on the viewer's own profile, the circle link stays hidden and
        // the Ask button is not shown.
        if (currentUser == null || currentUser.getId().equals(response.getUser().getId())) {
            tvCircle.setVisibility(View.GONE);
        } else {
            if (response.getGroup() != null) {
                tvCircle.setVisibility(View.VISIBLE);
                // An empty memberType means the viewer is not a member, so the label invites them
                // to the circle; this matches the branch openCircle takes.
                if (TextUtils.isEmpty(response.getGroup().getMemberType())) {
                    tvCircle.setText("Ta的圈子");
                } else {
                    tvCircle.setText("进入圈子");
                }
            } else {
                tvCircle.setVisibility(View.GONE);
            }
            // Open answering shows the Ask button and shows Follow again as well.
            if (response.getUser().isOpenAnswer()) {
                mTvFollow.setVisibility(View.VISIBLE);
                mTvCommitAnswer.setVisibility(View.VISIBLE);
            }
        }

        // New lists in TAB order, so index i matches tabDataLists[i] in the loop below.
        List[] newDatas = new List[]{response.getMicroCourseList(),
                response.getCourseList(), response.getProblemList(), response.getTopicList()};
        // Each title is the base title, a space and the count from the response, which can differ
        // from the size of the returned list.
        tabItemViews[TAB_MICRO_COURSE].setTitleText(tabTitles[TAB_MICRO_COURSE] + " " + response.getMicroCourseCount());
        tabItemViews[TAB_COURSE].setTitleText(tabTitles[TAB_COURSE] + " " + response.getCourseCount());
        tabItemViews[TAB_QA].setTitleText(tabTitles[TAB_QA] + " " + response.getProblemCount());
        tabItemViews[TAB_CIRCLE].setTitleText(tabTitles[TAB_CIRCLE] + " " + response.getTopicCount());
        // Clears and refills each list in place, switches the section's empty hint on or off, and
        // refreshes its adapter.
        for (int i = 0; i < tabDataLists.length; i++) {  // replace old data
            List tabData = tabDataLists[i];
            tabData.clear();
            tabData.addAll(newDatas[i]);
            tabItemViews[i].setEmpty(tabData.isEmpty());
            tabAdapters[i].notifyDataSetChanged();

        }
        // The header course tab shows micro courses plus courses, so 3 and 2 give a count of 5.
        mTvCourseTitle.setText("课程 " + (response.getMicroCourseCount() + response.getCourseCount()));
        mTvQaTitle.setText("问答 " + response.getProblemCount());
        mTvCircleTitle.setText("圈子 " + response.getTopicCount());
    }

    /**
     * 分享
     */
    @Override
    public void onRightIconClickListener(View view) {
        // Ignored until the profile has loaded, because the share text comes from
        // userPersonalInfo.
        if (userPersonalInfo == null) return;
        EventKeys.logEvent("KEY_DOCPAGE_SHARE");
        ShareInfo shareInfo = new ShareInfo();
        // The link is WEB_URL + "/userHome/" + the profile id, with the current user's id as
        // shareUserId.
        String shareUrl = ApiEndpoints.WEB_URL + "/userHome/" + userId + "?shareUserId=" + CurrentUserManager.getInstance().getCurrentUserId();
        shareInfo.setCoverUrl(userPersonalInfo.getUser().getAvatar());
        String des = TextUtils.isEmpty(userPersonalInfo.getUser().getIntroduction()) ? "医生介绍:暂无" : "医生介绍:" + userPersonalInfo.getUser().getIntroduction();
        shareInfo.setId(userId);
        shareInfo.setRemark(des);
        shareInfo.setLinkUrl(shareUrl);
        shareInfo.setTitle("向您推荐：" + userPersonalInfo.getUser().getName() + "医生的健康课程、问答与圈子");
        shareInfo.setReportType(AppConstants.USER_KIND);
        shareInfo.setShareDirect(true);
        shareInfo.setNeedReport(true);
        shareInfo.setShareImage(false);
        CourseShareFragment shareFragment = CourseShareFragment.newInstance(shareInfo);
        shareFragment.show(getSupportFragmentManager(), "CourseShareFragment");
    }

    @OnClick({R.id.presonal_tv_course_title, R.id.presonal_tv_commitAnswer, R.id.presonal_tv_qa_title, R.id.presonal_tv_circle_title, R.id.presonal_tv_follow})
    public void onViewClicked(View view) {
        // Offset of the toolbar plus the floating tab row, so the chosen section's top lands just
        // under the pinned row.
        int toolBarHeight = mToolBar.getHeight() + mLyItem.getHeight();
        switch (view.getId()) {
            case R.id.presonal_tv_course_title:
                // The course tab scrolls to the micro-course section, the first of the two course
                // sections.
                mNestedScrollView.setScrollY(tabItemViews[TAB_MICRO_COURSE].getTop() - toolBarHeight);
                // TAB_MICRO_COURSE drives the combined course header.
                highlightTab(TAB_MICRO_COURSE);
                onTabScrolled();
                break;
            case R.id.presonal_tv_commitAnswer:
                // Asking needs the loaded profile, whose user is passed as the question target.
                if (userPersonalInfo == null) break;
                EventKeys.logEvent("KEY_DOCPAGE_ASK");
                PostAskActivity.start(mContext, null, userPersonalInfo.getUser());
                break;
            case R.id.presonal_tv_qa_title:
                // Scrolling also fires the scroll listener; calling highlightTab afterwards makes
                // the tapped tab win, for example when the page cannot scroll far enough for the
                // section to reach the header.
                mNestedScrollView.scrollTo(0, tabItemViews[TAB_QA].getTop() - toolBarHeight);
                highlightTab(TAB_QA);
                onTabScrolled();
                break;
            case R.id.presonal_tv_circle_title:
                mNestedScrollView.scrollTo(0, tabItemViews[TAB_CIRCLE].getTop() - toolBarHeight);
                highlightTab(TAB_CIRCLE);
                onTabScrolled();
                break;
            case R.id.presonal_tv_follow:
                EventKeys.logEvent("KEY_DOCPAGE_FOLLOW");
                toggleFollow();
                break;
        }
    }

    private void onTabScrolled() {
        // nothing else to do after jumping to a section

    }

    /**
     * toggle follow
     */
    private void toggleFollow() {
        // Requests the opposite of the current follow state. On success the stored user and the
        // label take the state from the response, and FollowChangedEvent is posted; a null
        // response changes nothing.
        if (userPersonalInfo == null) return;
        showLoading();
        UserInfo userInfo = userPersonalInfo.getUser();
        // Sends the flipped state, so a followed user gets an unfollow request.
        followApi.followUser(userInfo.getId(), !userInfo.isFollow(),
                new ResponseCallback<UserInfo>() {

                    @Override
                    public void onSuccess(UserInfo response, String msg, String rawResponse) {
                        hideLoading();
                        if (response != null) {
                            userPersonalInfo.getUser().setFollow(response.isFollow());
                            mTvFollow.setText(response.isFollow() ? "已关注" : "＋ 关注");
                            EventBus.getDefault().post(new FollowChangedEvent());
                        }
                    }

                    @Override
                    public void onFailure(String failMsg, String code, String rawResponse) {
                        hideLoading();
                        showToast(rawResponse);
                    }
                }
        );
    }



    /**
     * Applies only when the event's circle has the same id as the profile's group. It marks the
     * viewer as a member and rebinds, so the circle link changes to its enter label and openCircle
     * goes to the index page; the rebind also refills all four lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleMemberChanged(CircleMemberEvent event) {
        if (userPersonalInfo == null) return;
        CircleItemInfo circle = userPersonalInfo.getGroup();
        if (event != null && event.circle != null && circle != null && event.circle.getId().equals(circle.getId())) {
            circle.setMemberType(AppConstants.ROLE_MEMBER);
            userPersonalInfo.setGroup(circle);
            bindInfo(userPersonalInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQaUpdated(QaUpdateEvent event) {
        // Replaces the first Q&A item with the same id as the event's data, then refreshes the
        // adapter even when no item matched.
        if (event.data != null && tabDataLists[TAB_QA] != null) {
            QaInfo qaInfo = event.data;
            for (int i = 0; i < tabDataLists[TAB_QA].size(); i++) {
                QaInfo item = (QaInfo) tabDataLists[TAB_QA].get(i);
                if (item.getId().equals(qaInfo.getId())) {
                    tabDataLists[TAB_QA].set(i, qaInfo);
                    break;
                }
            }
            tabAdapters[TAB_QA].notifyDataSetChanged();
        }
    }

    /**
     * Only TAB_MICRO_COURSE, TAB_QA and TAB_CIRCLE restyle the headers; any other index just
     * records currentTab.
     * Starting at -1 means the first call always applies.
     */
    private void highlightTab(int tabIndex) {
        if (currentTab != tabIndex) {
            currentTab = tabIndex;
            // Each branch colors one header tab green with its underline and turns the other two
            // dark with their underlines hidden.
            if (tabIndex == TAB_MICRO_COURSE) {
                //课程
                mTvCourseTitle.setTextColor(getResources().getColor(R.color.live_common_font_green));
                mTvCourseTitleLine.setVisibility(View.VISIBLE);

                mTvQaTitle.setTextColor(getResources().getColor(R.color.live_common_font_dark_black));
                mTvQaTitleLine.setVisibility(View.GONE);

                mTvCircleTitle.setTextColor(getResources().getColor(R.color.live_common_font_dark_black));
                mTvCircleTitleLine.setVisibility(View.GONE);
            } else if (tabIndex == TAB_QA) {
                //问答
                mTvQaTitle.setTextColor(getResources().getColor(R.color.live_common_font_green));
                mTvQaTitleLine.setVisibility(View.VISIBLE);

                mTvCourseTitle.setTextColor(getResources().getColor(R.color.live_common_font_dark_black));
                mTvCourseTitleLine.setVisibility(View.GONE);

                mTvCircleTitle.setTextColor(getResources().getColor(R.color.live_common_font_dark_black));
                mTvCircleTitleLine.setVisibility(View.GONE);

            } else if (tabIndex == TAB_CIRCLE) {
                //圈子
                mTvCircleTitle.setTextColor(getResources().getColor(R.color.live_common_font_green));
                mTvCircleTitleLine.setVisibility(View.VISIBLE);

                mTvCourseTitle.setTextColor(getResources().getColor(R.color.live_common_font_dark_black));
                mTvCourseTitleLine.setVisibility(View.GONE);

                mTvQaTitle.setTextColor(getResources().getColor(R.color.live_common_font_dark_black));
                mTvQaTitleLine.setVisibility(View.GONE);
            }
        }
    }
}
