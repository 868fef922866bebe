/*
 * Logs in as the doctor account and opens DoctorIncomeActivity. After the totals load, it taps
 * income_ly's children by view id and builds ProfitActivity from each started intent: one category
 * with no income and one with a course sale, whose detail button leads to ProfitDetialActivity.
 */
package com.cyvoto.live.ui.me.income.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvoto.live.Screens;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.stub.server.StubServers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 收入管理 shows the doctor's totals; each income category opens its own statistics (or its own empty text), a row its bills. */
@RunWith(RobolectricTestRunner.class)
public class DoctorIncomeActivityTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @After
    public void logOut() {
        CurrentUserManager.getInstance().logout();
    }

    @Test
    public void categoriesOpenTheirBills() throws Exception {
        StubServers.reset();
        TestLoop.logIn("13800000001", "123456");
        DoctorIncomeActivity income = Robolectric.buildActivity(DoctorIncomeActivity.class).setup().get();
        // Only the currency sign is awaited, so any amount counts as the totals having loaded.
        TestLoop.untilShown(income.findViewById(R.id.income_tv_withdraw), "￥");

        // The child with id 1 is the micro-course category. Its ProfitActivity has the matching
        // title and its own empty text.
        Screens.tap(income.findViewById(R.id.income_ly).findViewById(1));
        Intent micro = shadowOf(income).getNextStartedActivity();
        assertEquals(ProfitActivity.class.getName(), micro.getComponent().getClassName());
        ProfitActivity profit = Robolectric.buildActivity(ProfitActivity.class, micro).setup().get();
        assertEquals("微课收入", profit.getTitleBar().getMainTitle().getText().toString());
        TestLoop.untilShown(profit.findViewById(R.id.common_recyclerview), "还没有微课收入");

        // The child with id 0 lists one course at ￥120.00.
        Screens.tap(income.findViewById(R.id.income_ly).findViewById(0));
        ProfitActivity courses = Robolectric.buildActivity(ProfitActivity.class,
                shadowOf(income).getNextStartedActivity()).setup().get();
        TestLoop.untilShown(courses.findViewById(R.id.common_recyclerview), "心电图入门");
        TestLoop.untilShown(courses.findViewById(R.id.common_recyclerview), "￥120.00");
        Screens.tap(courses.findViewById(R.id.procourse_btn_detail));
        Intent bills = shadowOf(courses).getNextStartedActivity();
        assertEquals(ProfitDetialActivity.class.getName(), bills.getComponent().getClassName());
        ProfitDetialActivity detail = Robolectric.buildActivity(ProfitDetialActivity.class, bills).setup().get();
        // The bill page for that course shows the same ￥120.00.
        TestLoop.untilShown(detail.findViewById(R.id.fragment_ly), "￥120.00");
    }
}
