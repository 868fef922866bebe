/*
 * Runs one long scenario as the doctor account across the card list, add-card, income, withdrawal,
 * withdrawal-record and delete-card screens. Each next screen is built from the intent the
 * previous tap recorded. Calling pause then resume on the list and income controllers makes them
 * reload after a child screen finishes. dialogWith and find search shown dialogs and view trees
 * for an exact text.
 */
package com.cyvoto.live.ui.me.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.Screens;
import com.cyvoto.live.ui.answer.income.WithdrawRecordActivity;
import com.cyvoto.live.ui.me.income.doctor.DoctorIncomeActivity;
import com.cyvoto.stub.server.StubServers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A bank card is added, listed, used for a withdrawal from 收入管理 within the balance (refused above it), which 收入管理 then shows, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class BankCardWithdrawTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @After
    public void logOut() {
        // Logging out after the test keeps the doctor session from leaking into later tests.
        CurrentUserManager.getInstance().logout();
    }

    @Test
    public void cardAddedListedUsedAndDeleted() throws Exception {
        StubServers.reset();
        TestLoop.logIn("13800000001", "123456");
        final boolean[] done = new boolean[1];
        // Card "91" is deleted before the list opens. The wait that follows expects the card
        // layout to be hidden, meaning the list starts with no card.
        new UserApi().deleteBankAccount("91", new JsonCallback() {
            @Override
            public void onSuccess(Object data, String status, String msg) {
                done[0] = true;
            }
        });
        TestLoop.until(() -> done[0]);

        ActivityController<MyBankCardActivity> list = Robolectric.buildActivity(MyBankCardActivity.class).setup();
        MyBankCardActivity cards = list.get();
        TestLoop.until(() -> cards.findViewById(R.id.bank_card_ly).getVisibility() == View.GONE);
        Screens.tap(cards.findViewById(R.id.bank_card_tv_add));
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.add_bank_ed_bankName)).setText("招商银行");
        ((EditText) add.findViewById(R.id.add_bank_ed_account)).setText("6225880000001234");
        // The right title button saves the card. The add screen finishes only once the save has
        // completed.
        Screens.tap(add.getTitleBar().getRightBtn());
        TestLoop.until(add::isFinishing);

        // pause then resume makes the list reload and pick up the new card.
        list.pause().resume();
        // Only the last four digits of the 16-digit number are shown: account ending 1234 becomes
        // "**** **** **** 1234".
        TestLoop.untilShown(cards.findViewById(R.id.bank_card_ly), "**** **** **** 1234");

        ActivityController<DoctorIncomeActivity> manage = Robolectric.buildActivity(DoctorIncomeActivity.class).setup();
        DoctorIncomeActivity income = manage.get();
        // The balance available to withdraw starts at ￥120.00.
        TestLoop.untilShown(income.findViewById(R.id.income_tv_withdraw), "￥120.00");
        Screens.tap(income.findViewById(R.id.my_income_btn_withdraw));
        ApplyCashActivity apply = Robolectric.buildActivity(ApplyCashActivity.class,
                shadowOf(income).getNextStartedActivity()).setup().get();
        TestLoop.untilShown(apply.findViewById(R.id.ly_bank_card), "尾号1234");
        EditText cash = (EditText) apply.findViewById(R.id.apply_cash_ed_cash);
        // A lone "." is refused at once with a toast asking for an amount. The assert is
        // synchronous because no request is sent.
        cash.setText(".");
        Screens.tap(apply.findViewById(R.id.apply_cash_tv_commit));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 150 is more than 120, so the refusal comes back from the server, and the test polls for
        // the "余额不足" (insufficient balance) toast.
        cash.setText("150");
        Screens.tap(apply.findViewById(R.id.apply_cash_tv_commit));
        TestLoop.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // 100 is within 120 and is accepted. The cached balance becomes 120 − 100 = 20.00.
        cash.setText("100");
        Screens.tap(apply.findViewById(R.id.apply_cash_tv_commit));
        TestLoop.until(() -> dialogWith("申请已提交") != null);
        assertEquals("20.00", CurrentUserManager.getInstance().getCurrentUser().getBalance());
        // 收入管理 follows the withdrawal: its totals and its record list
        manage.pause().resume();
        // After reloading, the available amount reads ￥20.00 and the withdrawn total reads ￥100,
        // with no decimals.
        TestLoop.untilShown(income.findViewById(R.id.income_tv_withdraw), "￥20.00");
        TestLoop.untilShown(income.findViewById(R.id.income_tv_withdrawed), "￥100");
        Screens.tap(income.findViewById(R.id.my_income_btn_withdraw_record));
        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class,
                shadowOf(income).getNextStartedActivity()).setup().get();
        // The record list shows the withdrawal as ￥-100 with the status "未处理" (pending).
        TestLoop.untilShown(Screens.laidOut(records), "￥-100");
        TestLoop.untilShown(records.findViewById(R.id.common_recyclerview), "未处理");

        // The card row on the first list is still live and opens DelBankCardActivity.
        Screens.tap(cards.findViewById(R.id.bank_card_ly));
        DelBankCardActivity detail = Robolectric.buildActivity(DelBankCardActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        Screens.tap(detail.getTitleBar().getRightBtn());
        // Deletion asks for confirmation in a dialog. The "确定" (confirm) button inside that
        // dialog's decor view is tapped.
        Screens.tap(find(dialogWith("是否删除银行卡").getWindow().getDecorView(), "确定"));
        TestLoop.until(detail::isFinishing);
        list.pause().resume();
        // After reloading, the add-card layout shows again and the card layout is gone.
        TestLoop.until(() -> cards.findViewById(R.id.bank_ly_addcard).getVisibility() == View.VISIBLE);
        assertTrue(cards.findViewById(R.id.bank_card_ly).getVisibility() == View.GONE);
    }

    /**
     * Looks through every dialog Robolectric recorded as shown, skips any that is no longer
     * showing, and returns the first whose view tree holds the text. It returns null otherwise,
     * which lets callers poll until a dialog appears.
     */
    static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Depth-first search in child order, returning the first TextView whose text equals the given
     * string exactly. It returns null when no view matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
