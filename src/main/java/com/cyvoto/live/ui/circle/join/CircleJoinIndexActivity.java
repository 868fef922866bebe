/*
 * Shows the introduction page of a circle the user has not joined and takes them through joining
 * it. Each onResume fetches the introduction again. A reply with a non-empty member type redirects
 * to CircleIndexActivity; any other reply is stored and rendered by showIntroduce. Tapping join
 * checks login and asks for confirmation, then calls joinCircle for free circles or createOrder
 * for the rest. The payment result comes back as a PayResultEvent on the EventBus, which initView
 * registers and onDestroy unregisters. circleInfo, read from the launch intent, supplies the id
 * for every request.
 */
package com.cyvoto.live.ui.circle.join;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.api.circle.OrderApi;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.CircleJoinIntroduceInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.ui.circle.CircleItemState;
import com.cyvoto.live.ui.circle.auth.AuthActivity;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailHeadView;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.dialog.DialogHelper;
import com.cyvoto.live.wxapi.PayResultEvent;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleJoinIndexActivity extends BaseActivity {

    /**
     * Extra key under which start stores the serialized CircleItemInfo and initView reads it back.
     */
    private static final String CIRCLE_INFO_KEY = "CIRCLEINFO";
    private static final String ID_KEY = "ID";

    /**
     * The item must be non-null, because loadIntroduce and the join and share handlers all read
     * its id without a check.
     */
    public static void start(Context context, CircleItemInfo itemInfo) {
        Intent intent = new Intent(context, CircleJoinIndexActivity.class);
        intent.putExtra(CIRCLE_INFO_KEY, itemInfo);
        context.startActivity(intent);
    }

    /**
     * Root of the page; onRightIconClickListener snapshots it through the drawing cache as the
     * share image.
     */
    @BindView(R.id.activity_circle_jion_content)
    View mContentView;
    @BindView(R.id.circle_index_img_conver)
    SimpleDraweeView mImgConver;
    @BindView(R.id.circle_join_img_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.circle_join_tv_name)
    TextView mTvName;
    @BindView(R.id.circle_join_tv_zhichen)
    TextView mTvZhichen;
    @BindView(R.id.circle_join_tv_des)
    TextView mTvDes;
    @BindView(R.id.circle_join_recylerview_circle)
    RecyclerView mRecylerView;
    @BindView(R.id.circle_join_ly_member)
    LinearLayout mLyMember;
    @BindView(R.id.circle_join_tv_member_count)
    TextView mTvMemberCount;
    @BindView(R.id.circle_join_tv_Join)
    TextView mTvJoin;
    @BindView(R.id.circle_join_ly_topic)
    LinearLayout mLyTopic;
    /**
     * Created once in initView and rebound on every showIntroduce, so its root view is reused
     * across reloads.
     */
    private TopicDetailHeadView topicHeadView;

    /**
     * Last introduction shown; it stays null until the first successful load, and the join button
     * does nothing while it is null.
     */
    private CircleJoinIntroduceInfo introduceInfo;

    private CircleApi circleApi;
    private WxPayManager payHelper;
    private OrderApi payApi;

    /**
     * Shared state for the page: its id drives every request, and joinCircle and onPayResult pass
     * this same object on to CircleIndexActivity.
     */
    private CircleItemInfo circleInfo;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_join_index);
        // Binding must come before initView, which uses mLyTopic to build the topic header.
        ButterKnife.bind(this);
        initView();
    }

    @Override public void initView() {
        // Registration pairs with the unregister in onDestroy; while registered, onPayResult
        // receives payment results.
        EventBus.getDefault().register(this);
        getTitleBar().setMainTitleRightDrawable(R.mipmap.icon_fxzb);
        getTitleBar().setBackgroundResource(R.mipmap.imgae_bfqdjtmbj);

        payHelper = new WxPayManager(this);
        payApi = new OrderApi();

        circleInfo = (CircleItemInfo) getIntent().getSerializableExtra(CIRCLE_INFO_KEY);
        setTitle("圈子主页");
        circleApi = new CircleApi();
        topicHeadView = new TopicDetailHeadView(mContext, mLyTopic);
        topicHeadView.hideReplyAndLine();
        // Clears the header's avatar click handler, so tapping the topic author's avatar does
        // nothing on this page.
        topicHeadView.mImgAvatar.setOnClickListener(null);
    }

    @Override protected void onResume() {
        super.onResume();
        // Reloads on every return to the page, for example after coming back from login, so a
        // membership gained elsewhere triggers the redirect.
        loadIntroduce();
    }

    private void loadIntroduce() {
        circleApi.getCircleIntroduce(circleInfo.getId(), new JsonCallback<CircleJoinIntroduceInfo>() {
            @Override public void onResponse(CircleJoinIntroduceInfo result, String requestUrl,
                    String cacheKey) {
                // A reply arriving after the page started closing is dropped, so it can neither
                // touch views nor launch a second screen.
                if (!isFinishing()) {
                    // joinCircle sets a member type on success, and a non-empty one here likewise
                    // leads straight to CircleIndexActivity instead of the join page.
                    if (!TextUtils.isEmpty(result.getMemberType())) {
                        CircleIndexActivity.start(mContext, result.getId());
                        finish();
                    } else {
                        // Copies the server's user limit into circleInfo, because that object is
                        // later handed to CircleIndexActivity after joining or paying.
                        circleInfo.setUserLimit(result.getUserLimit());
                        showIntroduce(result);
                    }

                }
            }

            @Override public void onFailure(String requestUrl, String cacheKey, String errMsg) {
                showToast(errMsg);
            }
        });
    }

    private void showIntroduce(CircleJoinIntroduceInfo introduceInfo) {
        if (introduceInfo == null) {
            return;
        }
        this.introduceInfo = introduceInfo;
        ImageLoader.load(introduceInfo.getCoverUrl(), mImgConver);
        mTvName.setText(introduceInfo.getName());
        mTvDes.setText(introduceInfo.getDescription());
        if (introduceInfo.getLeaderInfo() != null) {
            mTvZhichen.setText(introduceInfo.getLeaderInfo().getDescript());
            ImageLoader.load(introduceInfo.getLeaderInfo().getAvatar(), mImgAvatar);
        }
        // A count of 25 is shown as "25人".
        mTvMemberCount.setText(introduceInfo.getMemberCount() + "人");
        // 嘉宾
        mRecylerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The guests fill a three-column grid; a new adapter is set on every load.
        mRecylerView.setAdapter(new CircleUserAdapter(introduceInfo.getGuestList()));
        // 成员
        mLyMember.removeAllViews();
        // Shows at most four member avatars: with 10 members, indices 0 to 3 are added and index 4
        // breaks the loop.
        for (int i = 0; i < introduceInfo.getMemberList().size(); i++) {
            if (i > 3) {
                break;
            }
            View scrollerView = LayoutInflater.from(mContext).inflate(R.layout.avatar_item, null);
            SimpleDraweeView imgAvatar =
                    (SimpleDraweeView) scrollerView.findViewById(R.id.avatar_item_img_avatar);
            ImageLoader.load(introduceInfo.getMemberList().get(i).avatar, imgAvatar);
            mLyMember.addView(scrollerView);
        }

        // 专题
        mLyTopic.removeAllViews();
        // The reused header view is removed above before it is added again, because adding a view
        // that still has a parent throws.
        if (introduceInfo.getTopic() != null) {
            topicHeadView.bind(introduceInfo.getTopic());
            mLyTopic.addView(topicHeadView.getRootView());
        }

        // Only a fee type equal to FEE_MODE shows the price. The confirm handler instead sends
        // every type other than FREE_MODE to createOrder.
        if (AppConstants.FEE_MODE.equals(introduceInfo.getFeeType())) {
            mTvJoin.setText("￥" + introduceInfo.getPrice() + "加入圈子");
        } else {
            mTvJoin.setText("加入圈子");
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy run even when the views were never bound.
        if (mContentView != null) {
            mContentView.setDrawingCacheEnabled(false);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bound to the join button through CircleJoinIndexActivityUnbinder. It returns early when the
     * user is not logged in, and logs the event before any dialog.
     */
    @OnClick(R.id.circle_join_tv_Join) public void onViewClicked() {
        if (!LoginActivity.checkLogin(this)) {
            return;
        }
        EventKeys.logEvent("KEY_CIRCLE_JOIN");
        // Before the first introduction loads, the tap shows no dialog.
        if (introduceInfo != null) {
            DialogUtils.showCancelableConfirm(mContext, true, null,
                    "请确认是否加入圈子[" + circleInfo.getName() + "]", "取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Free circles are joined directly. Anything else becomes an order of
                            // type "GROUP", and its outcome arrives later in onPayResult.
                            if (AppConstants.FREE_MODE.equals(introduceInfo.getFeeType())) {
                                joinCircle();
                            } else {
                                createOrder(circleInfo.getId(), "GROUP");
                            }
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override public void onRightIconClickListener(View doneBtn) {
        EventKeys.logEvent("KEY_CIRCLE_JOIN_SHARE");
        // The cache must be enabled before getDrawingCache returns a bitmap; it stays enabled
        // until onDestroy turns it off.
        mContentView.setDrawingCacheEnabled(true);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setId(circleInfo.getId());
        shareInfo.setShareType("GROUP_SHARE");
        shareInfo.setReportType("GROUP");
        shareInfo.setNeedReport(true);
        shareInfo.setShareBitmap(mContentView.getDrawingCache());
        CourseShareFragment
                .newInstance(shareInfo)
                .show(getSupportFragmentManager(), "CourseShareFragment");
    }

    /**
     * Returns true for a certified user. Otherwise it shows a dialog whose button opens
     * AuthActivity with the given type, and returns false at once without waiting for that dialog.
     */
    private boolean checkAuth(final int type) {
        UserInfo userInfo = CurrentUserManager.getInstance().getCurrentUser();
        if (userInfo.isDrCertify()) {
            return true;
        } else {
            DialogHelper.showJoinUnAuthDialog(mContext, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AuthActivity.startWithType(mContext, true, type);
                }
            });
            return false;
        }
    }

    /**
     * A loading indicator stays up until either callback answers.
     */
    public void joinCircle() {
        showLoading();
        circleApi.joinCircle(circleInfo.getId(), new JsonCallback<Object>() {
            @Override public void onResponse(Object result, String requestUrl, String cacheKey) {
                if (!isFinishing()) {
                    hideLoading();
                    showToast("加入成功");
                    CircleItemState itemInfo = new CircleItemState();
                    itemInfo.item = circleInfo;
                    itemInfo.selected = true;
                    // The member type is set before posting, so subscribers receive the item
                    // already marked as a member (itemInfo.item is this same object).
                    circleInfo.setMemberType(AppConstants.ROLE_MEMBER);
                    EventBus.getDefault().post(itemInfo);
                    CircleIndexActivity.start(mContext, circleInfo, true);

                    finish();
                }
            }

            // On failure the page stays open so the user can try again.
            @Override public void onFailure(String requestUrl, String cacheKey, String errMsg) {
                hideLoading();
                showToast(errMsg);
            }
        });
    }

    public void createOrder(String id, String orderType) {
        showLoading();
        payApi.createOrder(id, orderType, new JsonCallback<PayInfo>() {
            @Override public void onResponse(PayInfo result, String requestUrl, String cacheKey) {
                if (!isFinishing()) {
                    hideLoading();
                    // The class's simple name is passed as the tag, and onPayResult accepts only
                    // events carrying that same tag.
                    payHelper
                            .pay(result, null,
                                    CircleJoinIndexActivity.class.getSimpleName(),
                                    1);
                }
            }

            @Override public void onFailure(String requestUrl, String cacheKey, String errMsg) {
                ToastUtils2.show(errMsg);
                hideLoading();
            }
        });
    }

    /**
     * Runs on the main thread and ignores events tagged for other screens. An errCode of 0 opens
     * the circle page and closes this one; any other code only shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onPayResult(PayResultEvent event) {
        if (CircleJoinIndexActivity.class.getSimpleName().equals(event.tag)) {
            if (event.errCode == 0) {
                CircleIndexActivity.start(mContext, circleInfo, true);
                finish();
            } else {
                ToastUtils2.show("支付失败");
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
