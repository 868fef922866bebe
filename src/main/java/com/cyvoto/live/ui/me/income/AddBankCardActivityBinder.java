/*
 * Fills AddBankCardActivity's name, bank name and account fields by id and type from the source
 * view, and sets them back to null on unbind. Because unbind also drops the stored target, a
 * second call throws IllegalStateException instead of touching the activity.
 */
package com.cyvoto.live.ui.me.income;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class AddBankCardActivityBinder<T extends AddBankCardActivity> implements Unbinder {

	protected T target;

	public AddBankCardActivityBinder(T target, Finder finder, Object source) {
		this.target = target;

		target.mEdName = finder.findRequiredViewAsType(source, R.id.add_bank_ed_name, "field 'mEdName'", EditText.class);
		target.mEdBankName = finder.findRequiredViewAsType(source, R.id.add_bank_ed_bankName, "field 'mEdBankName'", EditText.class);
		target.mEdAccount = finder.findRequiredViewAsType(source, R.id.add_bank_ed_account, "field 'mEdAccount'", EditText.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mEdName = null;
		target.mEdBankName = null;
		target.mEdAccount = null;

		this.target = null;
	}
}
