/*
 * Builds the settings list at runtime. ItemViewLoader adds one row per string resource into the
 * container. A single listener maps each row to a SettingItem that opens the account screen, a web
 * page or the feedback form. A separate logout label returns to MainActivity with a jump-type
 * extra. The order of textResIds must match the order of the SettingItem constants, because a
 * row's id is used as the enum index.
 */
package com.cyvoto.live.ui.me.setting.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.viewloader.ItemViewLoader;
import com.cyvoto.live.MainActivity;
import com.cyvoto.live.R;
import com.cyvoto.live.ui.common.CommonWebViewActivity;
import com.cyvoto.live.util.EventKeys;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.setting_ly_item)
    LinearLayout mLyItem;
    @BindView(R.id.setting_tv_logout)
    TextView mTvLogout;
    ItemViewLoader itemLoader;

    public static void start(Context context) {
        launch(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_setting);
    }

    @Override
    public void initView() {
        getTitleBar().setMainTitle("设置");
        itemLoader = new ItemViewLoader();
        // The order here must match SettingItem: account, then about, then feedback.
        itemLoader.textResIds = new int[]{
                R.string.setting_account,
                R.string.setting_about,
                R.string.setting_feedback
        };
        itemLoader.showNext = true;
        itemLoader.addItems(this, mLyItem, itemLoader.textResIds.length, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 条目的 id 即其在 SettingItem 中的序号
                int id = v.getId();
                // An id outside 0 to 2 would throw ArrayIndexOutOfBoundsException.
                SettingItem settingItem = SettingItem.values()[id];
                switch (settingItem) {
                    case ITEM_ACCOUNT:
                        // 账号
                        AccountActivity.start(mContext);
                        break;
                    case ITEM_ABOUT:
                        // 关于
                        CommonWebViewActivity.start(mContext, "https://api.medapp.example/static/app/companyInstructions", null);
                        break;
                    case ITEM_FEEDACK:
                        // 意见反馈
                        FeedBackActivity.start(mContext, 0);
                        break;
                    default:
                        break;
                }
            }
        });
        // Every row except the last gets a divider: with three rows, rows 0 and 1 get one.
        for (int i = 0; i < itemLoader.itemViews.length - 1; i++) {
            itemLoader.itemViews[i].setDividerVisible(true);
        }
        // Gives the logout label a white background with rounded corners of radius 5.
        ViewUtils.setRoundBackground(mTvLogout, 5, "#ffffff");
        mTvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventKeys.logEvent("KEY_PERSONAL_SETTING_LOGOUT");
                Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                // CLEAR_TOP finishes the activities above an existing MainActivity in this task,
                // including this screen; MainActivity decides what jump type 100 does.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("MAIN_JUMP_TYPE", 100);
                startActivity(intent);
            }
        });
    }

    /**
     * The constant order defines which row index each item answers to.
     */
    enum SettingItem {
        ITEM_ACCOUNT, ITEM_ABOUT, ITEM_FEEDACK
    }
}
