/*
 * Shows the user's bank card, reloading the first card from UserApi.getBankAccounts on every
 * resume. With a card, the card layout shows the bank name and a masked account grouped in fours,
 * and tapping it opens the detail screen. Without a card, the add-card layout shows instead, and
 * its button opens the add form.
 */
package com.cyvoto.live.ui.me.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.model.BankInfo;
import com.cyvoto.live.model.ListResponse;

/**
 * 我的银行卡列表
 */
public class MyBankCardActivity extends BaseActivity {

	@BindView(R.id.bank_ly_addcard) LinearLayout mLyAddCard;
	@BindView(R.id.bank_card_ly) RelativeLayout mLybankCard;
	@BindView(R.id.apply_cash_tv_account) TextView mTvAccount;
	@BindView(R.id.apply_cash_tv_name) TextView mTvName;
	@BindView(R.id.bank_card_tv_add) TextView mTvAddBankCard;

	private BankInfo bankInfo;
	private UserApi bankApi;

	public static void start(Context context) {
		Intent intent = new Intent(context, MyBankCardActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_bank_card);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadBankCard();
	}

	@Override
	public void initData() {
		bankApi = new UserApi();
		setTitle("我的银行卡");
	}

	@OnClick({R.id.bank_card_tv_add, R.id.bank_card_ly})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bank_card_ly:
				// Passes the card stored by the last successful load, or null if none has loaded
				// yet.
				DelBankCardActivity.start(MyBankCardActivity.this, bankInfo, 0);
				break;
			case R.id.bank_card_tv_add:
				AddBankCardActivity.start(MyBankCardActivity.this, null);
				break;
		}
	}

	/**
	 * 绑定卡信息
	 */
	private void updateBankCardView(BankInfo bankInfo) {
		if (bankInfo != null) {
			mLybankCard.setVisibility(View.VISIBLE);
			mLyAddCard.setVisibility(View.GONE);
			// Accounts of seven or more characters are masked; shorter ones leave the account text
			// unchanged.
			if (!TextUtils.isEmpty(bankInfo.getAccount()) && bankInfo.getAccount().length() > 6) {
				StringBuilder bankAccount = new StringBuilder();
				if (bankInfo.getAccount().length() > 5) {
					for (int i = 0; i < bankInfo.getAccount().length(); i ++) {
						char c = bankInfo.getAccount().charAt(i);
						// Every character except the last four becomes '*'.
						if (i < bankInfo.getAccount().length() - 4) {
							bankAccount.append('*');
						} else {
							bankAccount.append(c);
						}
					}
				}
				for(int i = 0; i < bankAccount.length(); i ++) {
					// Inserting at 4, 9, 14 and 19 groups the characters by four, so
					// "6222021234567890" becomes "**** **** **** 7890".
					if (i == 4 || i == 9 || i == 14 || i == 19) {
						bankAccount.insert(i, ' ');
					}
				}
				mTvAccount.setText(bankAccount.toString());
			}
			mTvName.setText(bankInfo.getBank());
		} else {
			mLybankCard.setVisibility(View.GONE);
			mLyAddCard.setVisibility(View.VISIBLE);
		}
	}

	private void loadBankCard() {
		showLoading();
		bankApi.getBankAccounts(new JsonCallback<ListResponse<BankInfo>>() {
			@Override
			public void onSuccess(ListResponse<BankInfo> data, String status, String msg) {
				// A result that arrives after the screen has started closing is dropped without
				// touching the views.
				if (isFinishing()) {
					return;
				}
				hideLoading();
				// Only the first card is shown.
				if (data.getList() != null && data.getList().size() > 0) {
					BankInfo info = data.getList().get(0);
					MyBankCardActivity.this.bankInfo = info;
					updateBankCardView(info);
				} else {
					// Only the view switches here; the bankInfo field keeps whatever card it held
					// before.
					updateBankCardView(null);
				}
			}

			@Override
			public void onError(String status, String msg, String errorMsg) {
				// On error, the view keeps its previous state.
				hideLoading();
			}
		});
	}

}
