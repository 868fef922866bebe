/*
 * Walks two end-to-end flows through the income screens on local servers. The first wins a
 * one-question quiz round over XMPP, withdraws 100 through UserApi.applyCash, then opens
 * MyIncomeActivity and its income detail and withdrawal record screens and checks their figures.
 * The second pays for an order and two rewards as one user, marking each paid through paid, then
 * as another user checks the rewarder count, the learner count and the doctor's course and reward
 * bills. Every activity comes from open, which records its controller so close can destroy them
 * all after each test, then log out and release Screens' statics.
 */
package com.cyvoto.live.ui.answer.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvoto.live.R;
import com.cyvoto.live.Screens;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.circle.OrderApi;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.api.xmpp.controller.XMPPDataController;
import com.cyvoto.live.api.xmpp.controller.XMPPManager;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.OrderInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.me.income.ApplyCashActivity;
import com.cyvoto.live.ui.me.microcourse.MeMicroCourseActivity;
import com.cyvoto.live.ui.reward.RewardActivity;
import com.cyvoto.live.ui.me.income.doctor.CourseBillManagerActivity;
import com.cyvoto.live.ui.me.income.doctor.DoctorIncomeActivity;
import com.cyvoto.live.ui.me.income.doctor.ProfitActivity;
import com.cyvoto.live.ui.me.income.doctor.RewardBillActivity;
import com.cyvoto.stub.server.StubServers;
import com.cyvoto.stub.xmpp.XmppStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** 我的收入 (totals, 收入明细, 提现明细) follows a quiz round won and a withdrawal of its bonus; a paid order becomes the doctor's income bill: a micro-course's bills, 平台打赏 (a reward buys nothing, a rewarder counts once). */
@RunWith(RobolectricTestRunner.class)
public class MyIncomeActivityTest {

    /**
     * Newest first, since open inserts at index 0, so close destroys screens before the hosts that
     * started them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void server() {
        // Started before every test.
        Answer.startServer();
    }

    @After
    public void close() {
        // Walks newest to oldest, tearing down each controller through pause, stop and destroy.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        CurrentUserManager.getInstance().logout();
        Screens.releaseStatics();
    }

    @Test
    public void myIncomeFollowsAQuizRoundWonAndAWithdrawal() throws Exception {
        UserInfo doctor = TestLoop.logIn("13800000001", "123456");
        // one question on the quiz stand-in, answered right through the app's own quiz calls
        String round = "R" + System.nanoTime();
        XmppStubServer.start();
        XMPPManager quiz = XMPPManager.getInstance();
        // Logs in to the quiz server with the doctor's id and sskey.
        quiz.login(doctor.getId(), doctor.getSskey());
        TestLoop.until(() -> quiz.getXmppState() == XMPPDataController.XMPP_STATE.XMPP_STATE_LOGINED);
        quiz.mLiveAnswerProvider.joinRoom(round);
        // The answer is sent only once the join is registered in the room.
        TestLoop.until(() -> XmppStubServer.online(round) == 1);
        quiz.mLiveAnswerProvider.sendAnswer("q1", "心", "a2", round);
        TestLoop.until(() -> XmppStubServer.answer(round, "q1") != null);
        // The pushed answer marks a2 correct, the option sent above.
        XmppStubServer.push(round, "answer", "<number>q1</number><answer><item ano='a1'>肺</item><item ano='a2' correct='1'>心</item></answer>");
        XmppStubServer.push(round, "close", "<frame>1</frame>");
        quiz.loginOut();
        // The empty body makes an anonymous subclass, which keeps UserInfo as its generic
        // superclass's type argument.
        Answer<UserInfo> cash = new Answer<UserInfo>() {};
        new UserApi().applyCash(ApplyCashActivity.TYPE_ADD, "91", "100", cash);
        // Blocks until the withdrawal call has been answered.
        cash.await();

        // MeFragment's 我的收入 row calls MyIncomeActivity.start.
        Activity host = open(Robolectric.buildActivity(Activity.class));
        // A plain host Activity lets the intent that start builds be captured with
        // getNextStartedActivity.
        MyIncomeActivity.start(host);
        Activity income = open(Robolectric.buildActivity(MyIncomeActivity.class, shadowOf(host).getNextStartedActivity()));
        TestLoop.untilShown(income.findViewById(R.id.my_income_tv_totalmoney), "10000.00");
        TestLoop.untilShown(income.findViewById(R.id.my_income_tv_withdraw_ed), "100");
        // The withdrawable amount is the total less the withdrawal: 10000.00 − 100 = 9900.00.
        TestLoop.untilShown(income.findViewById(R.id.my_income_tv_withdrawmon), "9900.00");

        Screens.tap(income.findViewById(R.id.my_income_tv_income));
        // next checks the tap started IncomeDetialActivity before that intent is built into the
        // screen.
        Activity detail = open(Robolectric.buildActivity(IncomeDetialActivity.class, next(income, IncomeDetialActivity.class)));
        TestLoop.untilShown(Screens.laidOut(detail), "百万答题奖金");
        TestLoop.untilShown(Screens.laidOut(detail), "￥10000.00");

        Screens.tap(income.findViewById(R.id.my_income_tv_record));
        Activity records = open(Robolectric.buildActivity(WithdrawRecordActivity.class, next(income, WithdrawRecordActivity.class)));
        // Laid out first so the recycler view binds its rows before they are searched.
        Screens.laidOut(records);
        // The withdrawal shows as a negative amount.
        TestLoop.untilShown(records.findViewById(R.id.common_recyclerview), "￥-100");
    }

    @Test
    public void microCourseAndRewardBills() throws Exception {
        TestLoop.logIn("13800000002", "123456");
        Answer<PayInfo> order = new Answer<PayInfo>() {};
        new OrderApi().createOrder("42", "1", order);
        paid(order);
        Answer<PayInfo> reward = new Answer<PayInfo>() {};
        new LiveApi().createReward("1", "5", "42", "高血压微课", reward);
        paid(reward);
        Answer<PayInfo> again = new Answer<PayInfo>() {};
        new LiveApi().createReward("1", "2", "42", "高血压微课", again);
        // The same user rewards the same course twice, 5 and then 2.
        paid(again);
        // two rewards from one listener: one rewarder, and no purchase
        Activity host = open(Robolectric.buildActivity(Activity.class));
        RewardActivity.start(host, "1", "42", "高血压微课");
        TestLoop.untilShown(Screens.laidOut(open(Robolectric.buildActivity(RewardActivity.class, next(host, RewardActivity.class)))), "1 人打赏");
        // Switches to the course's doctor for the remaining screens.
        TestLoop.logIn("13800000001", "123456");
        MeMicroCourseActivity.start(host, "1");
        TestLoop.untilShown(Screens.laidOut(open(Robolectric.buildActivity(MeMicroCourseActivity.class, next(host, MeMicroCourseActivity.class)))), "1 学过");
        DoctorIncomeActivity doctor = open(Robolectric.buildActivity(DoctorIncomeActivity.class));
        // The ￥ sign appearing marks that the income data has loaded.
        TestLoop.untilShown(doctor.findViewById(R.id.income_tv_withdraw), "￥");

        // Taps the income_ly child whose view id is 1; next confirms it opened ProfitActivity.
        Screens.tap(doctor.findViewById(R.id.income_ly).findViewById(1));
        ProfitActivity micro = open(Robolectric.buildActivity(ProfitActivity.class, next(doctor, ProfitActivity.class)));
        TestLoop.untilShown(Screens.laidOut(micro), "高血压微课");
        Screens.tap(Screens.laidOut(micro).findViewById(R.id.procourse_btn_detail));
        Activity bills = open(Robolectric.buildActivity(CourseBillManagerActivity.class, next(micro, CourseBillManagerActivity.class)));
        TestLoop.untilShown(Screens.laidOut(bills), "李同学");
        TestLoop.untilShown(Screens.laidOut(bills), "￥9.9");

        // The child with id 4 must open RewardBillActivity, as next checks.
        Screens.tap(doctor.findViewById(R.id.income_ly).findViewById(4));
        Activity rewards = open(Robolectric.buildActivity(RewardBillActivity.class, next(doctor, RewardBillActivity.class)));
        TestLoop.untilShown(Screens.laidOut(rewards), "高血压微课");
        TestLoop.untilShown(Screens.laidOut(rewards), "￥5");
    }

    /** Once the app's order call is answered, that newest order's payment goes through (the test's word). */
    private static void paid(Answer<PayInfo> order) throws InterruptedException {
        // Waits for the create call, lists the first page of up to 20 orders and marks the first
        // one paid, which works only while that list puts the newest order first.
        order.await();
        Answer<ListResponse<OrderInfo.OrderItem>> orders = new Answer<ListResponse<OrderInfo.OrderItem>>() {};
        new LiveApi().getOrderList(1, 20, null, orders);
        StubServers.markPaid(orders.await().data.getList().get(0).id);
    }

    /**
     * Returns the intent most recently started from from, after asserting it targets screen.
     */
    private static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        // Recorded before setup, so close still tears down a controller whose setup threw.
        opened.add(0, controller);
        return controller.setup().get();
    }
}
