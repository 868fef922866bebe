/*
 * Floating publish menu laid over the circle home page. A plus button and a dimmed background both
 * toggle a panel of three publish actions, animating it in or out. The group id comes in through
 * newInstance's arguments, is read in onCreate, and is passed to whichever publish screen an
 * action opens. The host calls updateLiveButtonVisibility once it knows the member's role, and
 * calls closeMenuIfOpen on back press. toggleMenu is the one place that shows or hides the panel,
 * and every action click ends by calling it.
 */
package com.cyvoto.live.ui.circle.index;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.dialog.DialogHelper;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.circle.auth.RealNameHelper;
import com.cyvoto.live.ui.circle.publish.CirclePublicActivity;
import com.cyvoto.live.ui.circle.publish.CirclePublicLiveActivity;

public class AddPublishSelectFragment extends BaseFragment {

    /**
     * Argument key for the group id. newInstance writes it and onCreate reads it, so the fragment
     * has to be created through newInstance for groupId to be set.
     */
    private static final String GROUP_ID_KEY = "GROUPID";
    Unbinder unbinder;
    @BindView(R.id.add_publish_tv_add_live)
    TextView mTvAddLive;
    @BindView(R.id.add_publish_img_add)
    ImageView mImgAdd;
    @BindView(R.id.add_pulish_ly_bg)
    LinearLayout mLyBg;
    @BindView(R.id.add_publish_ly_content)
    LinearLayout mLyContent;
    private String groupId;

    public static AddPublishSelectFragment newInstance(String groupId) {
        AddPublishSelectFragment fragment = new AddPublishSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GROUP_ID_KEY, groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only present when the fragment came from newInstance, or was restored by
        // the fragment manager after being created that way.
        Bundle arguments = getArguments();
        groupId=arguments.getString(GROUP_ID_KEY);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_publish_select, container, false);
    }

    @Override
    public void initData() {
    }

    /**
     * Only hides the live entry, either for an empty role or for ROLE_MEMBER. Nothing here makes
     * it visible again, so once hidden it stays hidden while this view lives.
     */
    public void updateLiveButtonVisibility(String role) {
        if (TextUtils.isEmpty(role) || AppConstants.ROLE_MEMBER.equals(role)) {
            mTvAddLive.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.add_publish_img_add, R.id.add_pulish_ly_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_publish_img_add:
                toggleMenu();
                break;
            case R.id.add_pulish_ly_bg:
                toggleMenu();
                break;
        }
    }

    /**
     * Returns false when it had to close an open panel, which means the back press was used up.
     * Returns true when the panel was already closed, so the caller may carry on;
     * CircleIndexActivity then finishes.
     */
    public boolean closeMenuIfOpen() {
        if (mLyContent != null && mLyContent.getVisibility() == View.VISIBLE) {
            toggleMenu();
            return false;
        }
        return true;
    }

    /**
     * The panel's visibility picks the direction: GONE means open it, anything else means close
     * it. The null check covers calls made before the views are bound, and the other two views are
     * assumed to be bound together with mLyContent.
     */
    private void toggleMenu() {
        if (mLyContent != null) {
            // Clears any animation still running on the three views, so the new one replaces it
            // instead of picking up where the old one was.
            mLyContent.clearAnimation();
            mImgAdd.clearAnimation();
            mLyBg.clearAnimation();
            if (mLyContent.getVisibility() == View.GONE) {
                // The views are made visible before the show animations start; otherwise nothing
                // would be drawn while they play.
                mLyBg.setVisibility(View.VISIBLE);
                mLyContent.setVisibility(View.VISIBLE);
                mLyContent.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim
                        .dialog_show));
                mImgAdd.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim
                        .anim_add));
                mLyBg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
            } else {
                mImgAdd.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim
                        .anim_disadd));
                // When closing, the views stay visible while the dismiss and fade-out animations
                // play. Only the end callback of the panel's animation sets both views to GONE.
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_dismiss);
                mLyBg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));
                mLyContent.startAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLyContent.setVisibility(View.GONE);
                        mLyBg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    @OnClick({R.id.add_publish_tv_add_ask, R.id.add_publish_tv_add_question, R.id
            .add_publish_tv_add_live})
    public void onClick(View view) {
        switch (view.getId()) {
            // Ask and question both open CirclePublicActivity with the same group id and differ
            // only in the boolean flag passed to it.
            case R.id.add_publish_tv_add_ask:
                CirclePublicActivity.start(getContext(), groupId, true);
                break;
            case R.id.add_publish_tv_add_question:
                CirclePublicActivity.start(getContext(), groupId, false);
                break;
            case R.id.add_publish_tv_add_live:
                // If no config is loaded, or its real-name switch is off, the live screen opens
                // directly. With the switch on, a certified user goes straight in. An uncertified
                // user gets a dialog whose button starts real-name auth, and a user whose check is
                // in progress gets an information dialog. A user in none of these three states
                // gets nothing.
                AppConfigInfo appConfigInfo = AppConfigManager.getInstance()
                                                              .getConfig();
                boolean useRealName = appConfigInfo != null && appConfigInfo.isRealanme();
                if (useRealName) {
                    UserInfo user = CurrentUserManager.getInstance()
                                                      .getCurrentUser();
                    if (user.isRnCertify()) {
                        CirclePublicLiveActivity.start(getContext(), groupId);
                    } else if (user.isUnRnCertify()) {
                        DialogHelper.showRnDialog(getContext(), new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RealNameHelper.startRealNameAuth(getContext());
                            }
                        });
                    } else if (user.isRnCertifying()) {
                        DialogHelper.showRningDialog(getContext());
                    }
                } else {
                    CirclePublicLiveActivity.start(getContext(), groupId);
                }
                break;
        }
        // Runs after every action, so the panel collapses once a choice is made; the actions can
        // only be tapped while the panel is showing.
        toggleMenu();
    }
}
