/*
 * Runs a two-step circle creation flow in a ViewPager. Page 0 collects the basic info through
 * CreateCircleFragment, and page 1 collects the fee settings through CreateCircleSettingFragment.
 * The title bar's right button builds a CircleItemInfo from page 0 and moves on only when that
 * succeeds. On page 1 the same button passes that object to the setting fragment to fill in the
 * fee fields, then submits it through CircleApi. The left button steps back from page 1 or closes
 * the activity. circleInfo is the state the two steps share, so page 1 can only submit after page
 * 0 has validated.
 */
package com.cyvoto.live.ui.circle.create;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.KeyboardHelper;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.ui.circle.index.ShareOptions;
import com.cyvoto.live.util.EventKeys;

import java.util.ArrayList;
import java.util.List;

public class CreateCircleActivity extends BaseActivity {

    CreateCircleFragment infoFragment;
    CreateCircleSettingFragment settingFragment;


    public static void start(Context context) {
        launch(context, CreateCircleActivity.class);
    }

    @BindView(R.id.createcircle_vp)
    ViewPager mVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_create_circle);
    }

    @Override
    public void initView() {
        getTitleBar().setMainTitle("创建圈子");
        getTitleBar().setMainTitleRightText("下一步");
        getTitleBar().setMainTitleRightColor(0xFFFFFFFF);

        // init views
        List<Fragment> fragments = new ArrayList<>();
        infoFragment = new CreateCircleFragment();
        settingFragment = new CreateCircleSettingFragment();
        // After recreation the fragment manager already holds the fragments added before. Reusing
        // them keeps the fields pointing at the instances the pager actually shows, not at new
        // ones that would never be attached.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        // A null list is treated as no restored fragments, so the newly created instances are
        // kept.
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof CreateCircleFragment) {
                    infoFragment = (CreateCircleFragment) f;
                } else if (f instanceof CreateCircleSettingFragment) {
                    settingFragment = (CreateCircleSettingFragment) f;
                }
            }
        }

        fragments.add(infoFragment);
        fragments.add(settingFragment);

        // Both fragments are created once (or taken back from the fragment manager after
        // recreation) and kept in fields, so the title bar handlers can call
        // them directly instead of going through the adapter.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @Override
    public Window getWindow() {
        return super.getWindow();
    }


    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        // On page 0 the keyboard is hidden, then buildCircleInfo validates the form. A null result
        // means a warning has already been shown, and the user stays on this page.
        if (mVp.getCurrentItem() == 0) {
            KeyboardHelper.setVisible(mVp, false);
            circleInfo = infoFragment.buildCircleInfo();
            if (circleInfo != null) {
                // The page and the titles change together, and only after validation succeeds, so
                // the title bar always matches the visible step.
                mVp.setCurrentItem(1);
                getTitleBar().setMainTitleRightText("完成");
                getTitleBar().setMainTitle("选择圈子权限及收费");
            }
        } else {
            // fillFeeInfo writes the fee type, price and user limit into the object built on page
            // 0 and returns it. It returns null when the price is invalid, and then nothing is
            // submitted.
            CircleItemInfo infoFee = settingFragment.fillFeeInfo(circleInfo);
            if (infoFee != null)
                submitCircle(infoFee);
        }
    }

    CircleApi circleApi = new CircleApi();
    /**
     * Set only by the page 0 branch and read by the page 1 branch. It is replaced each time the
     * user advances from page 0 again.
     */
    CircleItemInfo circleInfo;

    /**
     * Logs the event, shows a loading state, then calls createCircle. On success it posts a
     * ShareOptions with selected set to true on EventBus, opens CircleIndexActivity with the
     * circle the server returned, and finishes. On failure it shows the server's message and hides
     * the loading state, so the user can tap the button again.
     */
    private void submitCircle(CircleItemInfo circleInfo) {
        EventKeys.logEvent("KEY_CIRCLE_CREATE_COMPLETE");
        showLoading("正在提交请求");
        circleApi.createCircle(circleInfo, new JsonCallback<CircleItemInfo>() {
            @Override
            public void onResponse(CircleItemInfo circleItemInfo, String o, String msg) {
                ShareOptions options = new ShareOptions();
                options.selected = true;
                EventBus.getDefault().post(options);

                CreateCircleActivity.this.showToast("创建成功");
                CircleIndexActivity.start(CreateCircleActivity.this, circleItemInfo, true);
                finish();
            }

            @Override
            public void onFailure(String circleItemInfo, String o, String msg) {
                CreateCircleActivity.this.showToast(msg);
                hideLoading();
            }
        });
    }

    @Override
    public void onLeftIconClickListener(View v) {
        // Going back from page 1 restores the page 0 titles. The values already entered stay in
        // the fragments.
        if (mVp.getCurrentItem() == 1) {
            getTitleBar().setMainTitleRightText("下一步");
            getTitleBar().setMainTitle("创建圈子");
            mVp.setCurrentItem(0);
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to infoFragment, whose image upload manager consumes the picker's
        // result. The setting fragment receives none.
        infoFragment.onActivityResult(requestCode, resultCode, data);
    }
}
