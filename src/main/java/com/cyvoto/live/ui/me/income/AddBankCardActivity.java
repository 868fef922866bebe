/*
 * Form screen for adding or replacing the user's bank card. initData reads an optional BankInfo
 * from the intent and prefills the fields from it, or only the name from the current user. It also
 * attaches a formatter that groups the card number in fours. The title bar's right button
 * validates the fields, strips the spaces and sends the card to UserApi.addBankAccount, closing
 * the screen on success.
 */
package com.cyvoto.live.ui.me.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.BankInfo;

/**
 * 增加银行卡信息
 */
public class AddBankCardActivity extends BaseActivity {

	private static final String EXTRA_BANK_INFO = "bankinfo";

	@BindView(R.id.add_bank_ed_name) EditText mEdName;
	@BindView(R.id.add_bank_ed_bankName) EditText mEdBankName;
	@BindView(R.id.add_bank_ed_account) EditText mEdAccount;

	private BankInfo bankInfo;
	private UserApi bankApi;

	public static void start(Context context, BankInfo info) {
		Intent intent = new Intent(context, AddBankCardActivity.class);
		intent.putExtra(EXTRA_BANK_INFO, info);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_add_bankcard);
	}

	@Override
	public void initData() {
		// This is null when the screen is started with null info, as the card list and withdrawal
		// screens do for a new card.
		bankInfo = (BankInfo) getIntent().getSerializableExtra(EXTRA_BANK_INFO);
		bankApi = new UserApi();

		setTitle("添加银行卡");
		getTitleBar().setMainTitleRightText("保存");
		getTitleBar().setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
		getTitleBar().setListener(this);
		fillForm();

		addCardNumberFormatter(mEdAccount);
	}

	/**
	 * 更换银行卡时，填充原来的信息
	 */
	private void fillForm() {
		if (bankInfo != null) {
			mEdAccount.setText(bankInfo.getAccount());
			mEdBankName.setText(bankInfo.getBank());
			mEdName.setText(bankInfo.getName());
			setTitle("更换银行卡");
		} else {
			// For a new card, only the holder name is prefilled, taken from the signed-in user.
			mEdName.setText(CurrentUserManager.getInstance().getCurrentUser().getName());
		}
	}

	@Override
	public void onRightIconClickListener(View view) {
		super.onRightIconClickListener(view);
		String name, bankName, account;
		name = mEdName.getText().toString().trim();
		bankName = mEdBankName.getText().toString().trim();
		account = mEdAccount.getText().toString().trim();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(account)) {
			showToast("请填写完整的信息");
			return;
		}
		// Removes the spaces the formatter inserted, so "1234 5678 9012 3456" is sent and
		// length-checked as 16 digits.
		account = account.replaceAll(" ", "");
		// Sixteen or more digits pass, while "1234 5678 9012 345" strips to 15 and is rejected.
		if (account.length() < 16) {
			showToast("银行卡必须大于16位");
			return;
		}
		submitBankCard(name, bankName, account, null);
	}

	private void submitBankCard(String name, String bank, String account, String phone) {
		showLoading();
		bankApi.addBankAccount(name, bank, account, phone, new JsonCallback() {
			@Override
			public void onSuccess(Object data, String status, String msg) {
				hideLoading();
				// Closing returns to the calling screen, whose onResume reloads the card.
				finish();
			}

			@Override
			public void onError(String status, String msg, String errorMsg) {
				hideLoading(); showToast(errorMsg);
			}
		});
	}


	/**
	 * 设置银行卡格式化显示
	 */
	public static void addCardNumberFormatter(final EditText editText) {
		// This is static so any EditText can use it, and each call creates its own watcher, so the
		// fields below belong to one EditText and persist across edits.
		editText.addTextChangedListener(new TextWatcher() {
			int previousLength = 0;
			int currentLength = 0;
			boolean needFormat = false;
			private char[] chars;
			int cursorPosition = 0;
			private StringBuffer buffer = new StringBuffer();

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
				// Takes a snapshot of the text before the edit: its length and how many spaces it
				// held, which is used later to shift the cursor.
				previousLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				spaceCount = 0;
				char[] spaces = {' '};
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == spaces[0]) { spaceCount ++;}
				}
			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
				currentLength = s.length();
				buffer.append(s.toString());
				// the nested change caused by setText below clears the flag again
				if (currentLength != previousLength && currentLength > 3 && !needFormat) {
					needFormat = true;
				} else {
					needFormat = false;
				}
			}

			int spaceCount = 0;

			@Override
			public void afterTextChanged(final Editable s) {
				if (needFormat) {
					cursorPosition = editText.getSelectionEnd();
					// strip all spaces, then insert one after every four digits
					int len = 0;
					// Iterates over a copy of the characters, so deleting from buffer does not
					// disturb the loop, and len tracks the index in the shrinking buffer.
					for (char c : buffer.toString().toCharArray()) {
						if (c == ' ') {
							buffer.deleteCharAt(len);
						} else {
							len++;
						}
					}
					char[] spaces = {' '};

					int deltaSpaceCount = 0;
					for (int i = 0; i < buffer.length(); i++) {
						// Positions 4, 9, 14 and 19 fall after each fourth digit once earlier
						// spaces are counted, so "12345678" becomes "1234 5678" and at most four
						// spaces are added.
						if (i == 4 || i == 9 || i == 14 || i == 19) {
							buffer.insert(i, spaces[0]);
							deltaSpaceCount++;
						}
					}
					// Only a net gain in spaces moves the cursor: typing a fifth digit after
					// "1234" gives "1234 5" with one new space, so the cursor moves from 5 to 6.
					if (deltaSpaceCount > spaceCount) {

						cursorPosition += deltaSpaceCount - spaceCount;
					}
					chars = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), chars, 0);
					String str = buffer.toString();
					// Clamps the cursor into the new text so that setSelection gets a valid index.
					if (cursorPosition > str.length()) {
						cursorPosition = str.length();
					} else if (cursorPosition < 0) {
						cursorPosition = 0;
					}
					editText.setText(str);
					Editable etable = editText.getText();
					Selection.setSelection(etable, cursorPosition);
					needFormat = false;
				}
			}
		});
	}
}
