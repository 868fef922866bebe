/*
 * Card detail screen with a delete action. initData shows the BankInfo passed in the intent. The
 * title bar's right button asks for confirmation before calling UserApi.deleteBankAccount with the
 * card's id. Success closes the screen, while an error keeps it open with a toast.
 */
package com.cyvoto.live.ui.me.income;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.model.BankInfo;
import com.cyvoto.live.util.DialogUtils;

/**
 * 查看银行卡详情
 */
public class DelBankCardActivity extends BaseActivity {

	/**
	 * Intent keys that start writes and initData reads back.
	 */
	private static final String EXTRA_BANK_INFO = "BANK_INFO";
	private static String EXTRA_TYPE = "TYPE";
	@BindView(R.id.del_bank_tv_name) TextView mTvName;
	@BindView(R.id.del_bank_tv_bankName) TextView mTvBankName;
	@BindView(R.id.del_bank_tv_account) TextView mTvAccount;
	private BankInfo bankInfo;
	private UserApi bankApi;
	/**
	 * Read from the intent with a default of 0; the card list passes 0 and the withdrawal screen
	 * passes 1.
	 */
	private int type;

	public static void start(Context context, BankInfo info, int type) {
		Intent intent = new Intent(context, DelBankCardActivity.class);
		intent.putExtra(EXTRA_BANK_INFO, info);
		intent.putExtra(EXTRA_TYPE, type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_del_bankcard);
	}

	@Override
	public void initData() {
		bankApi = new UserApi();
		bankInfo = (BankInfo) getIntent().getSerializableExtra(EXTRA_BANK_INFO);
		type = getIntent().getIntExtra(EXTRA_TYPE, 0);
		setTitle("详情");
		getTitleBar().setMainTitleRightText("删除");
		getTitleBar().setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
		getTitleBar().setListener(this);

		// Without a card, the labels keep their layout text and the delete button does nothing.
		if (bankInfo != null) {
			mTvAccount.setText(bankInfo.getAccount());
			mTvBankName.setText(bankInfo.getBank());
			mTvName.setText(bankInfo.getName());
		}
	}

	@Override
	public void onRightIconClickListener(View view) {
		super.onRightIconClickListener(view);
		if (bankInfo != null) {
			// The confirm button dismisses the dialog before deleting, and cancel only dismisses
			// it.
			DialogUtils.showCancelableConfirm(mContext, false, "提示", "是否删除银行卡", "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					deleteBankCard(bankInfo.getId());
				}
			}, "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
	}

	private void deleteBankCard(String id) {
		showLoading();
		bankApi.deleteBankAccount(id, new JsonCallback() {
			@Override
			public void onSuccess(Object data, String status, String msg) {
				// Finishing returns to the caller, whose onResume reloads its card.
				hideLoading(); showToast("删除成功"); finish();
			}

			@Override
			public void onError(String status, String msg, String errorMsg) {
				// The screen stays open after the toast so the user can try again.
				showToast(errorMsg);
				hideLoading();
			}
		});
	}

}
