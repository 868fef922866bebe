/*
 * Shows the doctor's income summary and the entry points into its detail screens. initView builds
 * six arrowed rows from string ids, then loadIncome fetches the totals through LiveApi. showIncome
 * fills the three amount views and stores the result in incomeInfo, which the withdraw button
 * needs before it can open ApplyCashActivity. Tapping withdraw sets needsRefresh, so onResume
 * fetches the totals again when the user returns. Row taps are routed by view id to
 * ProfitActivity, ProfitDetialActivity or RewardBillActivity, each after logging an analytics
 * event.
 */
package com.cyvoto.live.ui.me.income.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.doctor.common.widget.viewloader.ViewLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.user.ImcomeInfo;
import com.cyvoto.live.ui.answer.income.WithdrawRecordActivity;
import com.cyvoto.live.ui.common.CommonWebViewActivity;
import com.cyvoto.live.ui.me.income.ApplyCashActivity;
import com.cyvoto.live.util.EventKeys;

public class DoctorIncomeActivity extends BaseActivity implements View.OnClickListener {

  public static void start(Context context) {
    Intent intent = new Intent(context, DoctorIncomeActivity.class);
    context.startActivity(intent);
  }

  /**
   * The constant order must match titleResIds in initView because onClick picks the constant by
   * index; reordering one without the other opens the wrong screen.
   */
  enum IncomeItem {
    ITEM_COURSE_INCOME,
    ITEM_MICRO_INCOME,
    ITEM_QA_INCOME,
    ITEM_CIRCLE_INCOME,
    ITEM_REWARD,
    ITEM_OTHER,
  }

  @BindView(R.id.income_tv_totalincome)
  TextView mTvTotalincome;

  @BindView(R.id.income_tv_withdraw)
  TextView mTvWithdraw;

  @BindView(R.id.income_tv_withdrawed)
  TextView mTvWithdrawed;

  @BindView(R.id.income_ly)
  LinearLayout mLyItem;

  @BindView(R.id.my_income_btn_withdraw)
  TextView mBtnWithdraw;

  @BindView(R.id.my_income_btn_withdraw_record)
  TextView mBtnWithdrawRecord;

  private ViewLoader itemLoader;

  private LiveApi incomeApi = new LiveApi();
  /**
   * Null until the first successful load, and the withdraw button treats null as "not loaded yet".
   */
  ImcomeInfo incomeInfo;
  /**
   * Set when the withdraw screen is opened, and cleared in onResume after the reload starts.
   */
  private boolean needsRefresh;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_doctor_income);
    initView();
  }

  @Override
  public void initView() {
    setTitle("收入管理");
    getTitleBar().setMainTitleRightText("结算规则");
    itemLoader = new ViewLoader();
    itemLoader.titleResIds = new int[]{R.string.income_course, R.string.income_micro, R.string.income_qa,
        R.string.income_circle, R.string.reward_platform, R.string.income_other};
    itemLoader.showArrow = true;
    // The row count comes from titleResIds, so adding a title adds a row, and the IncomeItem enum
    // must grow with it.
    itemLoader.createItems(this, mLyItem, itemLoader.titleResIds.length, this);
    // every item except the last one gets the flag set
    for (int i = 0; i < itemLoader.items.length - 1; i++) {
      itemLoader.items[i].setLineVisible(true);
    }
    loadIncome();
  }

  @OnClick({R.id.my_income_btn_withdraw, R.id.my_income_btn_withdraw_record})
  public void onBtnClick(View view) {
    switch (view.getId()) {
      case R.id.my_income_btn_withdraw:
        // Without loaded totals there is no withdrawable amount to pass. The tap only retries the
        // load, and the user must tap again after it finishes.
        if (incomeInfo == null) {
          loadIncome();
          return;
        }
        EventKeys.logEvent("KEY_INCOME_WITHDRAW");
        needsRefresh =  true;
        ApplyCashActivity.start(this, incomeInfo.getCanWithdrawAmount(), ApplyCashActivity.TYPE_DOCTOR);
        break;
      case R.id.my_income_btn_withdraw_record:
        EventKeys.logEvent("KEY_INCOME_WITHDRAW_RECORD");
        WithdrawRecordActivity.start(this, WithdrawRecordActivity.TYPE_DOCTOR);
        break;
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // The clicked row's id is used as an enum ordinal, so this relies on the rows having ids 0 to
    // 5. Id 0 gives ITEM_COURSE_INCOME and id 5 gives ITEM_OTHER; any other id throws
    // ArrayIndexOutOfBoundsException.
    IncomeItem itemType = IncomeItem.values()[id];
    switch (itemType) {
      case ITEM_COURSE_INCOME:

        EventKeys.logEvent("KEY_INCOME_COURSE");
        ProfitActivity.start(this, ProfitActivity.COURSE_TYPE);
        break;

      case ITEM_MICRO_INCOME:
        EventKeys.logEvent("KEY_INCOME_MICRO");
        ProfitActivity.start(this, ProfitActivity.MICRO_TYPE);
        break;

      case ITEM_QA_INCOME:
        EventKeys.logEvent("KEY_INCOME_QA");
        // Q&A and circle income open the detail screen directly with a null reference id, while
        // course and micro income go through ProfitActivity first.
        ProfitDetialActivity.start(this, ProfitActivity.QA_TYPE,null);
        break;

      case ITEM_CIRCLE_INCOME:
        EventKeys.logEvent("KEY_INCOME_CIRCLE");
        ProfitDetialActivity.start(this, ProfitActivity.CIRCLE_TYPE,null);
        break;

      case ITEM_REWARD:
        EventKeys.logEvent("KEY_INCOME_PLATFORM");
        RewardBillActivity.start(mContext, RewardBillActivity.PLATFORM_TYPE);
        break;

      case ITEM_OTHER:
        EventKeys.logEvent("KEY_INCOME_OTHER");
        RewardBillActivity.start(mContext, RewardBillActivity.OTHER_TYPE);
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (needsRefresh) {
      loadIncome();
      needsRefresh = false;
      hideLoading();
    }
  }

  private void loadIncome() {
    showLoading();
    incomeApi.getIncomeBill(new ResponseCallback<ImcomeInfo>() {
      @Override
      public void onSuccess(ImcomeInfo imcomeInfo, String code, String msg) {
        // Returning early while the activity is finishing avoids touching the views of a closing
        // screen; in that case the loading indicator is left as is.
        if (isFinishing()) {
          return;
        }
        hideLoading();
        showIncome(imcomeInfo);
      }

      @Override
      public void onFailure(String code, String httpMsg, String bizMsg) {
        hideLoading();
        showToast(bizMsg);
      }
    });
  }

  private void showIncome(ImcomeInfo imcomeInfo) {
    // A null payload leaves the previous amounts and incomeInfo unchanged.
    if (imcomeInfo != null) {
      this.incomeInfo = imcomeInfo;
      mTvTotalincome.setText(imcomeInfo.getInAmount());
      // The total income is shown as returned; only the withdrawable and withdrawn amounts get the
      // ￥ prefix.
      mTvWithdraw.setText("￥" + imcomeInfo.getCanWithdrawAmount());
      mTvWithdrawed.setText("￥" + imcomeInfo.getOutAmount());
    }
  }

  /**
   * Runs the base handling first, then opens the rules page in CommonWebViewActivity with no title
   * passed.
   */
  @Override
  public void onRightIconClickListener(View v) {
    super.onRightIconClickListener(v);
    CommonWebViewActivity.start(this, "http://www.app.example/rule/index.html", null);
  }
}
