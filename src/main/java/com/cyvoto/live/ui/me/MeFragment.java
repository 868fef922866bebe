/*
 * Shows the user tab: avatar, name, certification badges, a five-entry menu built by
 * ItemViewLoader, and rows for manage and the activity banner. refreshUserInfo reads
 * menuLoader.itemViews, so initView must have run before it. On each resume the header is drawn
 * from the cached CurrentUserManager user. When logged in, a fresh user is also fetched through
 * UserApi.getPrincipal, stored, and drawn again. UserInfo events from EventBus trigger the same
 * fetch, which is why the fragment stays registered from onCreate to onDestroy.
 */
package com.cyvoto.live.ui.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.viewloader.ItemViewLoader;
import com.cyvoto.doctor.common.widget.viewloader.MyItemView;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.answer.income.MyIncomeActivity;
import com.cyvoto.live.ui.circle.auth.AuthActivity;
import com.cyvoto.live.ui.circle.auth.RealNameHelper;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.login.RegisterActivity;
import com.cyvoto.live.ui.me.follow.MyFollowActivity;
import com.cyvoto.live.ui.me.manager.MeMoreManagerActivity;
import com.cyvoto.live.ui.me.order.MyOrderActivity;
import com.cyvoto.live.ui.me.setting.setting.SettingActivity;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.util.EventKeys;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 Tab
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.me_iv_code)
    ImageView mIvCode;
    @BindView(R.id.me_tv_desc)
    TextView mTvDesc;
    @BindView(R.id.me_ly_item)
    LinearLayout mLyItem;
    @BindView(R.id.me_tv_name)
    TextView mTvName;
    @BindView(R.id.me_iv_auth)
    ImageView mIvAuth;
    @BindView(R.id.me_sd_avatar)
    SimpleDraweeView mSdAvatar;
    @BindView(R.id.me_tv_unregister)
    TextView mTvUnregister;
    @BindView(R.id.me_tv_unauth)
    TextView mTvUnAuth;
    @BindView(R.id.me_ly_content)
    LinearLayout meLyContent;
    @BindView(R.id.me_tv_personal)
    TextView mTvPersonal;//个人信息
    @BindView(R.id.me_ly_manage_item)
    LinearLayout mLyManageItem;
    @BindView(R.id.me_ly_manage)
    LinearLayout mLyManage;
    @BindView(R.id.me_tv_manage)
    TextView mTvManage;
    @BindView(R.id.me_tv_activity_content)
    TextView mTvActivityContent;
    @BindView(R.id.me_ly_activity_content)
    LinearLayout mLyActivityContent;
    @BindView(R.id.me_tv_activity_del)
    TextView mTvActivityDel;
    private ItemViewLoader menuLoader;
    UserApi userRequest = new UserApi();

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    /**
     * The order must match the resource arrays in initView. ordinal() indexes itemViews (ITEM_CERT
     * is 3), and onClick maps a view id back through values().
     */
    static enum MenuItem {
        ITEM_FOLLOW,
        ITEM_INCOME,
        ITEM_ORDER,
        ITEM_CERT,
        ITEM_SETTING
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateView(container, R.layout.fragment_me);
    }

    @Override
    public void initView() {
        menuLoader = new ItemViewLoader();
        // The text and image arrays are parallel. textResIds.length, which is 5, decides how many
        // items addItems creates with this fragment as their click listener.
        menuLoader.textResIds = new int[]{R.string.my_follow, R.string.my_income, R.string.my_order, R.string.my_cert, R.string.my_setting};
        menuLoader.imageResIds = new int[]{R.mipmap.icon_wdwgzd, R.mipmap.icon_wdsr, R.mipmap.icon_wddidan, R.mipmap.icon_smrz, R.mipmap.icon_wdshezhi};
        menuLoader.showNext = true;
        menuLoader.addItems(getActivity(), mLyItem, menuLoader.textResIds.length, this);
        // The loop stops one short, so with five items the indices 0 to 3 get a divider and the
        // last item does not.
        for (int i = 0; i < menuLoader.itemViews.length - 1; i++) {
            menuLoader.itemViews[i].setDividerVisible(true);
        }

        // Only the certification item's right text is styled as a small badge with white 10sp text
        // on an orange fill.
        TextView rightText = menuLoader.itemViews[MenuItem.ITEM_CERT.ordinal()].rightText;
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setTextSize(10);
        ViewUtils.setPadding(rightText, 5, 2, 5, 2);
        ViewUtils.setBackgroundColor((View) rightText, "#FBA62F");
        ViewUtils.setStrokeBackground(mTvUnAuth, 1, "#32D092");

        // The certification entry is shown only when a config is loaded and its flag is set. A
        // null config hides it.
        AppConfigInfo info = AppConfigManager.getInstance().getConfig();
        if (info != null && info.isRealanme()) {
            menuLoader.itemViews[MenuItem.ITEM_CERT.ordinal()].setVisibility(View.VISIBLE);
        } else {
            menuLoader.itemViews[MenuItem.ITEM_CERT.ordinal()].setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadUserInfo is asynchronous. refreshUserInfo below draws at once from the cached user,
        // and the callback redraws when the response arrives.
        if (CurrentUserManager.getInstance().isLoggedIn()) {
            loadUserInfo();
        }
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        MyItemView authView = menuLoader.itemViews[MenuItem.ITEM_CERT.ordinal()];
        if (CurrentUserManager.getInstance().isLoggedIn()) {
            UserInfo user = CurrentUserManager.getInstance().getCurrentUser();
            mSdAvatar.setImageURI(user.getAvatar());
            mTvUnregister.setVisibility(View.GONE);
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(user.getName());
            mLyManage.setVisibility(View.VISIBLE);


            // Doctor-certified users get both the auth badge and the QR-code icon. Everyone else
            // has both hidden.
            if (user.isDrCertify()) {
                mIvAuth.setVisibility(View.VISIBLE);
                mIvCode.setVisibility(View.VISIBLE);
            } else {
                mIvAuth.setVisibility(View.GONE);
                mIvCode.setVisibility(View.GONE);
            }

            // The certify prompt and the manage row are exclusive: a user who is not yet
            // doctor-certified sees the prompt in place of the row.
            if (user.isUnDrCertify()) {
                mTvUnAuth.setVisibility(View.VISIBLE);
                mLyManageItem.setVisibility(View.GONE);
            } else {
                mTvUnAuth.setVisibility(View.GONE);
                mLyManageItem.setVisibility(View.VISIBLE);
            }

            // The description shows only for certified users or users whose certification is being
            // updated. Otherwise it is cleared, so text from a previous state does not remain.
            if (user.isDrCertify() || user.isUpdateingCertify()) {
                mTvDesc.setText(user.getDescript());
            } else {
                mTvDesc.setText("");
            }

            // The checks run in priority order. An in-progress certification wins over certified,
            // then updating, and any other state falls back to the prompt to certify.
            if (user.isRnCertifying()) {
                authView.setRightText("认证中");
            } else {
                if (user.isRnCertify()) {
                    authView.setRightText("已认证");
                } else if (user.isUpdateingRnCertify()) {
                    authView.setRightText("更新中");
                } else {
                    authView.setRightText("去认证");
                }
            }
        } else {
            // The logged-out state hides the manage block and badges, shows the register prompt,
            // and hides the certification status text.
            mTvUnAuth.setVisibility(View.VISIBLE);
            mLyManage.setVisibility(View.GONE);
            mSdAvatar.setImageURI("file://2131558450");
            mTvUnregister.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.GONE);
            mTvDesc.setText("登录你可获取更多信息");
            mIvAuth.setVisibility(View.GONE);
            authView.setRightText("去认证");
            authView.rightText.setVisibility(View.GONE);
            mIvCode.setVisibility(View.GONE);
        }
    }

    private void loadUserInfo() {
        // A successful response replaces the current user. The redraw happens only while the host
        // activity exists and is not finishing, because the views may be gone by then.
        userRequest.getPrincipal(new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo user, String message, String code) {
                CurrentUserManager.getInstance().setCurrentUser(user);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    refreshUserInfo();
                }
            }

            @Override
            public void onResponse(String message, String code, String rawResponse) {

            }
        });
    }

    @OnClick(R.id.me_tv_unregister)
    public void onClick() {
        LoginActivity.start(getContext());
    }

    @OnClick(R.id.me_iv_code)
    public void onQRCodeClick() {
        MyCardActivity.start(getContext());
    }

    @OnClick(R.id.me_iv_auth)
    public void onAuthClick() {
        AuthActivity.startWithEdit(getContext(), false);
    }

    @OnClick(R.id.me_sd_avatar)
    public void onAvatarClick() {
        // The profile editor opens only if checkLogin passes.
        if (LoginActivity.checkLogin(getContext())) {
            MyInfmationActivity.start(getContext());
        }
    }

    /**
     * Any UserInfo posted on the bus starts a fresh server fetch; the posted object itself is not
     * used to draw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdated(UserInfo user) {
        loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Every menu entry requires login, so nothing happens unless checkLogin passes.
        if (LoginActivity.checkLogin(getContext())) {
            int viewId = v.getId();
            // The clicked view's id is used directly as the MenuItem index. The item views must
            // carry ids 0 to 4 in array order, and any other id throws
            // ArrayIndexOutOfBoundsException.
            MenuItem item = MenuItem.values()[viewId];
            switch (item) {
                case ITEM_FOLLOW:
                    EventKeys.logEvent("KEY_MYFOLLOW");
                    MyFollowActivity.startFollow(getContext());
                    break;
                case ITEM_ORDER:
                    //我的订单
                    EventKeys.logEvent("KEY_PERSONAL_ORDER");
                    MyOrderActivity.start(getContext());
                    break;
                case ITEM_SETTING:
                    //设置
                    SettingActivity.start(getContext());
                    break;
                case ITEM_CERT:
                    //认证
                    EventKeys.logEvent("KEY_PERSONAL_CERTI");
                    RealNameHelper.startRealNameAuth(getContext());
                    break;
                case ITEM_INCOME:
                    //我的收入
                    EventKeys.logEvent("KEY_MY_ACCOUNT");
                    MyIncomeActivity.start(getContext());
                    break;
            }
        }
    }

    /**
     * Four unrelated header and banner views share this handler, which branches on the view id.
     */
    @OnClick({R.id.me_tv_activity_del, R.id.me_tv_personal, R.id.me_tv_unauth, R.id.me_tv_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_tv_activity_del:
                //关闭
                mLyActivityContent.setVisibility(View.GONE);
                break;
            case R.id.me_tv_personal:
                UserInfo currentUser = CurrentUserManager.getInstance().getCurrentUser();
                // Opens the personal info page for the current user's id. The two nulls are passed
                // through unchanged.
                DoctorPersonalInfoActivity.start(getContext(),currentUser.getId(),null,null);
                break;
            case R.id.me_tv_unauth:
                //认证页面
                if (LoginActivity.checkLogin(getContext())) {
                    UserInfo user = CurrentUserManager.getInstance().getCurrentUser();
                    // Doctor certification needs a bound phone. With no phone, a dialog offers to
                    // cancel or to open phone binding.
                    if (TextUtils.isEmpty(user.getPhone())) {
                        DialogUtils.showConfirm(getContext(), "提示", "医生认证需要先绑定手机号", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "去绑定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        RegisterActivity.start(getContext(), RegisterActivity.TYPE_BIND_PHONE_AUTH);
                                    }
                                }
                        );
                    } else {
                        // isUnDrCertify is passed as the edit flag, so the auth screen's mode
                        // follows the user's current certification state.
                        AuthActivity.startWithEdit(getContext(), user.isUnDrCertify());
                    }
                }
                break;
            case R.id.me_tv_manage:
                //其他
                EventKeys.logEvent("KEY_MY_MANAGER");
                MeMoreManagerActivity.start(getContext());
                break;
        }
    }
}
