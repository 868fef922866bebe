/*
 * The id and type from the intent serve two requests. One fetches the sales list, whose size is
 * shown as the buyer count. The other creates an order, whose PayInfo goes to WxPayManager. The
 * payment outcome comes back later as a PayResultEvent on the EventBus. Only events tagged with
 * this class's simple name are handled, which is the same tag passed to pay. The activity stays
 * registered from onCreate to onDestroy, so a result that arrives while it is paused is still
 * delivered.
 */
package com.cyvoto.live.ui.main.live_poster.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.OrderApi;
import com.cyvoto.live.model.OrderInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.wxapi.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买页：显示已购人数，微信支付下单；支付成功才关闭（结果由 PayResultEvent 带回）
 */
public class BuyLivePosterActivity extends BaseActivity {
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_TYPE = "type";

    private TextView mTvCount;
    private String resourceId;
    private String type;
    private OrderApi orderApi = new OrderApi();

    public static void start(Context context, String id, String type) {
        Intent intent = new Intent(context, BuyLivePosterActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentLayout(R.layout.activity_buy_live_poster);
    }

    @Override
    public void initView() {
        setTitle("购买");
        resourceId = getIntent().getStringExtra(EXTRA_ID);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        mTvCount = (TextView) findViewById(R.id.buy_tv_count);
        findViewById(R.id.buy_tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    @Override
    public void initData() {
        // Only success is overridden here, and a null result or list leaves mTvCount unchanged.
        orderApi.getSalesInfo(resourceId, type, new JsonCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo result, String code, String msg) {
                if (result != null && result.getList() != null) {
                    mTvCount.setText(result.getList().size() + "人已购买");
                }
            }
        });
    }

    private void pay() {
        // Stops before creating an order when checkLogin reports no login.
        if (!LoginActivity.checkLogin(mContext)) {
            return;
        }
        // Every outcome of createOrder that is handled here hides the loading again, on success
        // before payment starts and on failure before the toast.
        showLoading();
        orderApi.createOrder(resourceId, type, new JsonCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo, String code, String msg) {
                hideLoading();
                // The simple class name passed here is the tag that onPayResult matches, so the
                // two must stay equal.
                new WxPayManager(BuyLivePosterActivity.this).pay(payInfo, null, BuyLivePosterActivity.class.getSimpleName(), WxPayManager.TYPE_WECHAT);
            }

            @Override
            public void onFailure(String result, String code, String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        if (BuyLivePosterActivity.class.getSimpleName().equals(event.tag)) {
            // errCode 0 closes the page. Any other code shows a toast and leaves the page open, so
            // the user can press pay again.
            if (event.errCode == 0) {
                showToast("购买成功");
                finish();
            } else {
                showToast("支付失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
