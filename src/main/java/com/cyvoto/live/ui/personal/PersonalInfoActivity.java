/*
 * Shows one user's personal home page. It reads the user, group and member-type values from the
 * launching intent and fetches profile, live posters, courses and circles in one request. It fills
 * three recycler lists and hides each section that comes back empty. When the member type passed
 * at launch is the leader role and the shown user is not a leader, a button grants or revokes
 * distinguished-guest admin status after a confirm dialog. The UserPersonalInfo cached on load is
 * read by the click handler and updated by the grant and revoke callbacks. Helpers can also lock
 * or unlock dragging of the app bar, waiting for layout when needed.
 */
package com.cyvoto.live.ui.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.model.user.UserPersonalInfo;
import com.cyvoto.live.ui.adapter.CourseListAdapter;
import com.cyvoto.live.ui.circle.adapter.CircleAdapter;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.ui.course.detail.CourseDetailActivity;
import com.cyvoto.live.ui.main.LivePosterAdapter;
import com.cyvoto.live.ui.main.live_poster.detail.LivePosterDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:个人主页
 *
 */
public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.personal_sd_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.personal_tv_name)
    TextView mTvName;
    @BindView(R.id.personal_tv_zhicheng)
    TextView mTvZhicheng;
    @BindView(R.id.presonal_ly_live)
    LinearLayout mLyLive;
    @BindView(R.id.presonal_ly_course)
    LinearLayout mLyCourse;
    @BindView(R.id.presonal_ly_circle)
    LinearLayout mLyCircle;
    @BindView(R.id.presonal_recylerview_circle)
    RecyclerView mRecylerviewCircle;
    @BindView(R.id.presonal_recylerview_live)
    RecyclerView mRecylerviewLive;
    @BindView(R.id.presonal_recylerview_course)
    RecyclerView mRecylerviewCourse;
    @BindView(R.id.presonal_tv_admini)
    TextView mTvSettingAdmini;

    /**
     * Intent extra keys: start() writes them and initView() reads them, so both sides must keep
     * using these same constants.
     */
    private static final String EXTRA_USER_ID = "USERID";
    private static final String EXTRA_GROUP_ID = "GORUPID";
    private static final String EXTRA_MEMBER_TYPE = "MEMBER_TYPE";
    private String userId;
    private String groupId;
    /**
     * Member type passed at launch, not the shown user's own type; the shown user's type lives in
     * userPersonalInfo.
     */
    private String memberType;
    private UserApi personalInfoApi;
    private CircleApi adminApi;


    /**
     * Backing lists are handed to the adapters by reference; loadPersonalInfo clears and refills
     * them in place so the adapters see new contents without being replaced.
     */
    private List<LivePosterInfo> livePosters = new ArrayList<>();
    private List<CircleItemInfo> circleItems = new ArrayList<>();
    private List<CourseInfo> courses = new ArrayList<>();
    private CircleAdapter circleAdapter;
    private LivePosterAdapter livePosterAdapter;
    private CourseListAdapter courseAdapter;

    /**
     * Any of the three values may be null; they are put into the intent unchanged and read back in
     * initView.
     */
    public static void start(Context context, String userId, String groupId, String memberType) {
        Intent starter = new Intent(context, PersonalInfoActivity.class);
        starter.putExtra(EXTRA_USER_ID, userId);
        starter.putExtra(EXTRA_GROUP_ID, groupId);
        starter.putExtra(EXTRA_MEMBER_TYPE, memberType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presonal);
        // Binding must happen before initView, which uses the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        adminApi = new CircleApi();
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        memberType = getIntent().getStringExtra(EXTRA_MEMBER_TYPE);

        personalInfoApi = new UserApi();

        mRecylerviewCircle.setLayoutManager(new LinearLayoutManager(mContext));
        circleAdapter = new CircleAdapter(circleItems);
        mRecylerviewCircle.setAdapter(circleAdapter);
        // Turning off nested scrolling keeps each list from driving the enclosing
        // CoordinatorLayout's scroll on its own, so the page scrolls as a whole.
        mRecylerviewCircle.setNestedScrollingEnabled(false);

        livePosterAdapter = new LivePosterAdapter(livePosters);
        mRecylerviewLive.setLayoutManager(new LinearLayoutManager(mContext));
        mRecylerviewLive.setNestedScrollingEnabled(false);
        mRecylerviewLive.setAdapter(livePosterAdapter);


        mRecylerviewCourse.setLayoutManager(new LinearLayoutManager(mContext));
        mRecylerviewCourse.setNestedScrollingEnabled(false);
        courseAdapter = new CourseListAdapter(courses, false, false, mRecylerviewCourse);
        mRecylerviewCourse.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new CourseListAdapter.OnCourseItemClickListener<CourseInfo>() {
            @Override
            public void onItemClick(RecyclerView parent, CourseListAdapter.CourseHeaderHolder holder, CourseInfo item,
                          int position, long id, int viewType) {
                CourseDetailActivity.start(mContext, item.getId(),
                        item.getName(), true);

            }
        });

        // The loading indicator shown here is hidden in both load callbacks, except when the
        // activity is already finishing on success.
        showLoading();
        loadPersonalInfo();

        livePosterAdapter.setItemClickListener(new ItemClickListener<LivePosterInfo>() {
            @Override
            public void onItemClick(View itemView, LivePosterInfo item, int position) {
                LivePosterDetailActivity.start(mContext, item.getId());
            }
        });

        circleAdapter.setItemClickListener(new ItemClickListener<CircleItemInfo>() {
            @Override
            public void onItemClick(View itemView, CircleItemInfo item, int position) {
                // When the shown profile belongs to the signed-in user, the circle opens with the
                // member flag true; otherwise the item's own membership flag decides. For example,
                // viewing someone else's page and tapping a circle whose isMemeber() is false
                // opens it as a non-member.
                UserInfo userInfo = CurrentUserManager.getInstance().getCurrentUser();
                if (userId != null && userId.equals(userInfo.getId())) {
                    CircleIndexActivity.start(mContext, item, true);
                } else {
                    CircleIndexActivity.start(mContext, item, item.isMemeber());
                }
            }
        });
    }


    boolean expandOnCreate = true;

    /**
     * Holds the last value passed to setHeaderExpanded.
     */
    boolean headerExpanded = false;

    @Override
    public void onLeftIconClickListener(View view) {
        super.onLeftIconClickListener(view);
    }

    /**
     * Passing true installs a drag callback that always refuses, so the user cannot drag the app
     * bar. Passing false clears the callback, which brings back default dragging. If the bar has
     * not been laid out yet, the change waits for the next global layout pass. The listener
     * removes itself first so it runs only once.
     */
    private void setHeaderExpanded(boolean expanded) {
        if (expanded) {
            headerExpanded = true;
            // As soon as we expand the app bar, disable dragging to prevent collapsing it again
            if (ViewCompat.isLaidOut(appBarLayout)) {
                setAppBarBehaviorCallback(new AppBarLayout.Behavior.DragCallback() {

                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            } else {
                appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists only from API 16; older devices need
                        // the older removeGlobalOnLayoutListener name.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        setAppBarBehaviorCallback(new AppBarLayout.Behavior.DragCallback() {

                            @Override
                            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                return false;
                            }
                        });
                    }
                });
            }
        } else {
            headerExpanded = false;
            // Set the default callback - allow pull to collapse
            if (ViewCompat.isLaidOut(appBarLayout)) {
                setAppBarBehaviorCallback(null);
            } else {
                appBarLayout.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                    appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }

                                setAppBarBehaviorCallback(null);
                            }
                        });
            }
        }
    }

    /**
     * Expects the app bar to be a direct child of a CoordinatorLayout with an
     * AppBarLayout.Behavior set. Otherwise the casts fail, or a missing behavior throws on
     * setDragCallback.
     */
    private void setAppBarBehaviorCallback(AppBarLayout.Behavior.DragCallback callback) {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) lp.getBehavior();
        appBarLayoutBehavior.setDragCallback(callback);
    }

    private void loadPersonalInfo() {
        // A single request returns both the profile and the three lists for this user within the
        // given group.
        personalInfoApi.getUserIntroduce(userId, groupId, new ResponseCallback<UserPersonalInfo>() {
            @Override
            public void onSuccess(UserPersonalInfo result, String page, String extra) {
                // Skips all view updates once the activity is closing.
                if (isFinishing()) {
                    return;
                }
                // Cached so onViewClicked and the admin callbacks can read and update the shown
                // user's member type.
                userPersonalInfo = result;
                UserInfo userInfo = result.getUser();
                if (userInfo != null) {
                    setTitle(userInfo.getName() + "的主页");
                    mTvName.setText(userInfo.getName());
                    mTvZhicheng.setText(userInfo.getTitle());
                    ImageLoader.load(userInfo.getAvatar(), mImgAvatar);
                }

                // The admin button starts hidden on every load. It shows only for a leader viewing
                // a non-leader. Example: launch type ROLE_LEADER and result type ROLE_MEMBER give
                // a visible green button labelled to grant guest admin. With ROLE_DISTINGUISHED it
                // is red and labelled to revoke. Any other non-leader type leaves it visible with
                // its existing text.
                mTvSettingAdmini.setVisibility(View.GONE);
                if (!AppConstants.ROLE_LEADER.equals(result.getMemberType()) &&
                        AppConstants.ROLE_LEADER.equals(PersonalInfoActivity.this.memberType)) {
                    mTvSettingAdmini.setVisibility(View.VISIBLE);
                    if (AppConstants.ROLE_DISTINGUISHED.equals(result.getMemberType())) {
                        mTvSettingAdmini.setText("取消嘉宾管理员");
                        mTvSettingAdmini.setBackgroundColor(getResources().getColor(R.color.live_common_font_red));
                    } else if (AppConstants.ROLE_MEMBER.equals(result.getMemberType())) {
                        mTvSettingAdmini.setText("设为嘉宾管理员");
                        mTvSettingAdmini.setBackgroundColor(getResources().getColor(R.color.live_common_bg_green));
                    }
                }

                hideLoading();
                circleItems.clear();
                courses.clear();
                livePosters.clear();
                // The three lists from the result must be non-null, since addAll throws on null.
                circleItems.addAll(result.getGroupList());
                courses.addAll(result.getCourseList());
                livePosters.addAll(result.getLiveList());
                // Every section is hidden first and then reshown only when non-empty, so a reload
                // that returns an empty list hides a section shown earlier.
                mLyLive.setVisibility(View.GONE);
                mLyCourse.setVisibility(View.GONE);
                mLyCircle.setVisibility(View.GONE);
                if (livePosters.size() > 0)
                    mLyLive.setVisibility(View.VISIBLE);
                if (courses.size() > 0)
                    mLyCourse.setVisibility(View.VISIBLE);

                if (circleItems.size() > 0)
                    mLyCircle.setVisibility(View.VISIBLE);

                circleAdapter.notifyDataSetChanged();
                courseAdapter.updateData(courses, null, true);
                livePosterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String result, String errCode, String errMsg) {
                hideLoading();
            }
        });
    }


    /**
     * Null until the first successful load; set only in loadPersonalInfo's success callback.
     */
    private UserPersonalInfo userPersonalInfo;

    /**
     * Repeats the visibility rule from the load, but against the cached member type, which the
     * grant and revoke callbacks keep current. Repeated clicks therefore alternate between
     * offering grant (action 1) and revoke (action 2). Other member types open no dialog.
     */
    @OnClick(R.id.presonal_tv_admini)
    public void onViewClicked() {
        if (userPersonalInfo != null && !AppConstants.ROLE_LEADER.equals(userPersonalInfo.getMemberType()) &&
                AppConstants.ROLE_LEADER.equals(PersonalInfoActivity.this.memberType)) {
            mTvSettingAdmini.setVisibility(View.VISIBLE);
            if (AppConstants.ROLE_DISTINGUISHED.equals(userPersonalInfo.getMemberType())) {
                showAdminConfirm("确定解除嘉宾管理员的身份?", 2);
            } else if (AppConstants.ROLE_MEMBER.equals(userPersonalInfo.getMemberType())) {
                showAdminConfirm("确定设置为嘉宾管理员?", 1);
            }
        }
    }


    /**
     * The action code chosen by onViewClicked picks the call on confirm: 1 runs setAsAdmin and 2
     * runs removeAdmin; any other value only closes the dialog. Cancel just dismisses.
     */
    private void showAdminConfirm(String msg, final int action) {
        DialogUtils.showCancelableConfirm(mContext, true, null, msg, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (action == 1) {
                    setAsAdmin();
                } else if (action == 2) {
                    removeAdmin();
                }
            }
        });
    }


    /**
     * Reached only through onViewClicked, after its null check on userPersonalInfo. On success the
     * button flips to its red revoke state and the cached type becomes ROLE_DISTINGUISHED, so the
     * next click offers revoke. On failure nothing but the spinner changes.
     */
    private void setAsAdmin() {
        showLoading();
        adminApi.setCircleGuest(groupId, userId, new ResponseCallback() {

            @Override
            public void onSuccess(Object result, String page, String extra) {
                mTvSettingAdmini.setText("取消嘉宾管理员");
                mTvSettingAdmini.setBackgroundColor(getResources().getColor(R.color.live_common_font_red));
                userPersonalInfo.setMemberType(AppConstants.ROLE_DISTINGUISHED);
                hideLoading();
            }

            @Override
            public void onFailure(String result, String errCode, String errMsg) {
                hideLoading();
            }
        });
    }

    /**
     * Mirror of setAsAdmin. On success the button returns to its green grant state and the cached
     * type becomes ROLE_MEMBER, so the next click offers grant again.
     */
    private void removeAdmin() {
        showLoading();
        adminApi.cancelCircleGuest(groupId, userId, new ResponseCallback() {

            @Override
            public void onSuccess(Object result, String page, String extra) {
                mTvSettingAdmini.setText("设为嘉宾管理员");
                mTvSettingAdmini.setBackgroundColor(getResources().getColor(R.color.live_common_bg_green));
                userPersonalInfo.setMemberType(AppConstants.ROLE_MEMBER);
                hideLoading();
            }

            @Override
            public void onFailure(String result, String errCode, String errMsg) {
                hideLoading();
            }
        });
    }
}
