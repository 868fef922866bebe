/*
 * Checks MyOrderActivity's ViewPager pages against orders placed through the app's own APIs on
 * freshly reset stub servers. The test creates a course order and a reward order and waits for
 * both callbacks. It then marks the first COURSE order paid on the server and opens the screen.
 * The first page must show the reward as unpaid, and the second page must show the paid course
 * with its type label and without the reward. The shows helper lets the test assert that a text is
 * absent from a page.
 */
package com.cyvoto.live.ui.me.order;

import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.circle.OrderApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.OrderInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.stub.server.StubServers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的订单 lists every order under 全部 and only the matching ones under a type tab, with the pay state. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @After
    public void logOut() {
        // Ends the session after each test, so the next test logs in from scratch instead of
        // inheriting this user.
        CurrentUserManager.getInstance().logout();
    }

    @Test
    public void ordersAreListedByTab() throws Exception {
        StubServers.reset();
        TestLoop.logIn("13800000002", "123456");
        // Holds one flag per request in an array, because the lambda passed to TestLoop.until can
        // only read effectively final locals.
        final boolean[] ordered = new boolean[2];
        new OrderApi().createOrder("44", "1", new JsonCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data, String code, String msg) {
                ordered[0] = true;
            }
        });
        new LiveApi().createReward("1", "5", "42", "高血压微课", new JsonCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data, String code, String msg) {
                ordered[1] = true;
            }
        });
        TestLoop.until(() -> ordered[0] && ordered[1]);
        final String[] course = new String[1];
        // Reads the first COURSE order's id, so the server can mark that order paid before the
        // screen loads its lists.
        new LiveApi().getOrderList(1, 20, "COURSE", new JsonCallback<ListResponse<OrderInfo.OrderItem>>() {
            @Override
            public void onSuccess(ListResponse<OrderInfo.OrderItem> data, String code, String msg) {
                course[0] = data.getList().get(0).id;
            }
        });
        TestLoop.until(() -> course[0] != null);
        StubServers.markPaid(course[0]);

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.viewpager);
        TestLoop.untilShown(pager, "高血压微课");
        // The first page shows the reward order with 未支付 (unpaid), because only the course order
        // was marked paid.
        TestLoop.untilShown(pager.getChildAt(0), "未支付");
        // After switching tabs, the course order must appear with 支付成功 (payment succeeded) and 课程
        // (course), and the reward must be filtered out.
        pager.setCurrentItem(1);
        TestLoop.untilShown(pager.getChildAt(1), "儿科用药精讲");
        TestLoop.untilShown(pager.getChildAt(1), "支付成功");
        TestLoop.untilShown(pager.getChildAt(1), "课程");
        // A one-shot check is enough here, because the page has already shown the course rows
        // waited for above.
        assertFalse(shows(pager.getChildAt(1), "高血压微课"));
    }

    /**
     * Searches depth-first for a TextView whose text contains the string, so partial matches count
     * too. For a view that is neither a matching TextView nor a ViewGroup, the loop condition
     * fails at once and the method returns false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
