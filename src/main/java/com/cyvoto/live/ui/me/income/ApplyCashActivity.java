/*
 * Withdrawal screen. initData reads the minimum amount from the app config and reads the balance
 * and type from the intent. onResume reloads the first bound bank card into bankInfo and the card
 * view. The submit button checks that a card exists and that the amount parses and meets the
 * minimum, then calls applyCash. On success, a blocking dialog closes the screen and the cached
 * user's balance is updated.
 */
package com.cyvoto.live.ui.me.income;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.BankInfo;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.util.EventKeys;

/**
 * 申请提现
 */
public class ApplyCashActivity extends BaseActivity {

	/**
	 * These are values for the "type" extra, which is sent unchanged to applyCash; a missing extra
	 * reads as 0.
	 */
	public static int TYPE_ADD = 0;
	public static int TYPE_WITHDRAW = 1;
	/** The doctor's own (COMMON) account, which 收入管理 shows. */
	public static int TYPE_DOCTOR = 2;

	@BindView(R.id.apply_cash_ed_cash) EditText mEdCash;
	@BindView(R.id.ly_bank_card) RelativeLayout mLyBankCard;

	@BindView(R.id.apply_cash_tv_account) TextView mTvAccount;
	@BindView(R.id.apply_cash_tv_name) TextView mTvName;
	@BindView(R.id.bank_card_tv_add) TextView mTvAdd;
	@BindView(R.id.apply_cash_tv_totalcash) TextView mTvTotalcash;
	@BindView(R.id.apply_cash_tv_commit) TextView mTvCommit;
	@BindView(R.id.apply_cash_tv_prompt) TextView mTvPrompt;

	private BankInfo bankInfo;
	private UserApi bankApi;

	int type;
	private UserInfo userInfo;

	/**
	 * Minimum withdrawal amount, replaced in initData, which falls back to 100 when the config is
	 * missing or its quota is not positive.
	 */
	private int minCash = 100;

	public static void start(Context context, String balance, int type) {
		Intent intent = new Intent(context, ApplyCashActivity.class);
		intent.putExtra("balance", balance);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_apply_cash);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume so that a card added or deleted on another screen shows up on
		// return.
		loadBankCard();
	}

	@Override
	public void initData() {
		bankApi = new UserApi();
		AppConfigInfo info = AppConfigManager.getInstance().getConfig();
		minCash = info != null && info.getCASH_QUOTA() > 0 ? info.getCASH_QUOTA() : 100;
		setTitle("申请提现");
		type = getIntent().getIntExtra("type", 0);
		String balance = getIntent().getStringExtra("balance");
		mTvTotalcash.setText(getString(R.string.apply_cash, balance));

		mTvPrompt.setText("最低提款金额：" + minCash + "元/次 \n 申请提款后会在3-5个工作日内到账");
	}

	/**
	 * 绑定卡信息
	 */
	private void updateBankCardView(BankInfo bankInfo) {
		if (bankInfo != null) {
			mLyBankCard.setVisibility(View.VISIBLE);
			mTvAdd.setVisibility(View.GONE);
			// Accounts of six or more characters show only their last four, so "6222021234567890"
			// gives "尾号7890"; shorter ones leave the text unchanged.
			if (bankInfo.getAccount() != null && bankInfo.getAccount().length() > 5) {
				mTvAccount.setText("尾号" + bankInfo.getAccount().substring(bankInfo.getAccount().length() - 4));
			}
			mTvName.setText(bankInfo.getBank());
		} else {
			mLyBankCard.setVisibility(View.GONE);
			mTvAdd.setVisibility(View.VISIBLE);
		}
	}

	/** 加载银行卡信息 **/
	private void loadBankCard() {
		showLoading();
		bankApi.getBankAccounts(new JsonCallback<ListResponse<BankInfo>>() {

			@Override
			public void onSuccess(ListResponse<BankInfo> data, String status, String msg) {
				hideLoading();
				if (data.getList() != null && data.getList().size() > 0) {
					// Only the first card in the list is used.
					BankInfo info = data.getList().get(0);
					ApplyCashActivity.this.bankInfo = info;
					updateBankCardView(info);
				} else {
					// Clearing bankInfo makes the submit button ask for a card again.
					ApplyCashActivity.this.bankInfo = null;
					updateBankCardView(null);
				}
			}

			@Override
			public void onError(String status, String msg, String errorMsg) {
				// On error, bankInfo and the view keep their previous state.
				hideLoading();
			}
		});
	}

	private void submitWithdraw(String amount) {
		if (this.bankInfo == null) {
			return;
		}
		// The trimmed text is sent, not the parsed double, so "100.50" goes out exactly as typed.
		bankApi.applyCash(type, bankInfo.getId(), amount, new JsonCallback<UserInfo>() {
				@Override
				public void onSuccess(UserInfo data, String status, String msg) {
					Dialog dlg = DialogUtils.showAlertWithButton(mContext, "申请已提交", "3-5个工作日内到账",
							"我知道了", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									finish();
								}
							});
					// The dialog can only be closed by its button, which also finishes the
					// activity.
					dlg.setCanceledOnTouchOutside(false);
					dlg.setCancelable(false);

					UserInfo info = CurrentUserManager.getInstance().getCurrentUser();
					// Copies the balance returned by the server into the cached current user and
					// stores it back.
					info.setBalance(data.getBalance());

					CurrentUserManager.getInstance().setCurrentUser(info);
				}

				@Override
				public void onError(String status, String msg, String errorMsg) {
					showToast(errorMsg);
				}
			});
	}

	@OnClick({R.id.apply_cash_tv_commit, R.id.ly_bank_card, R.id.bank_card_tv_add})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ly_bank_card:
				// Passes 1 as DelBankCardActivity's type, where the card list passes 0.
				DelBankCardActivity.start(this, bankInfo, 1);
				break;
			case R.id.bank_card_tv_add:
				AddBankCardActivity.start(this, null);
				break;
			case R.id.apply_cash_tv_commit:
				if (bankInfo == null) {
					showToast("请先绑定银行卡");
					return;
				}
				String amount = mEdCash.getText().toString().trim();
				if (amount.length() <= 0) {
					showToast("请输入提现金额");
					return;
				}
				double value;
				try {
					value = Double.parseDouble(amount);
				} catch (NumberFormatException e) {
					// Text that is not a number, such as "1.2.3", gets the same prompt as an empty
					// field.
					showToast("请输入提现金额");
					return;
				}
				// Amounts equal to the minimum pass: with a minimum of 100, "100" is accepted and
				// "99.9" is rejected.
				if (value < minCash) {
					showToast("提现金额必须大于" + minCash);
					return;
				}
				EventKeys.logEvent("KEY_INCOME_WITHDRAW_APPLY");
				submitWithdraw(amount);
				break;
		}
	}
}
