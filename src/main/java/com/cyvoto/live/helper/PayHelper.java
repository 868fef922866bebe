/*
 * Creates an order through OrderApi and starts a WeChat payment for it, reporting to a Callback.
 * createOrder registers this helper with the default EventBus just before launching WxPayManager
 * with TAG. onPayResult unregisters it when the matching PayResultEvent arrives, so each started
 * payment holds one registration until its result comes.
 */
package com.cyvoto.live.helper;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.OrderApi;
import com.cyvoto.live.delegate.ActivityDelegate;
import com.cyvoto.live.model.OrderInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.wxapi.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下单并发起微信支付，支付结果（PayResultEvent）交给 Callback
 */
public class PayHelper {
    private static final String TAG = PayHelper.class.getSimpleName();

    private ActivityDelegate delegate;
    private Callback callback;

    public interface Callback {
        void onOrderCreated(OrderInfo order);

        void onOrderItemSelected(OrderInfo order, OrderInfo.OrderItem orderItem);

        void onPayInfoReceived(PayInfo result);

        void onPayResult(boolean success);

        void onOrderItemLoaded(OrderInfo.OrderItem item);

        void onError(String errorMessage);
    }

    /**
     * build() returns the same instance each time. Set the delegate and the callback before
     * createOrder, because both are dereferenced without checks.
     */
    public static class Builder {
        private final PayHelper helper = new PayHelper();

        public Builder setDelegate(ActivityDelegate delegate) {
            helper.delegate = delegate;
            return this;
        }

        public Builder setCallback(Callback callback) {
            helper.callback = callback;
            return this;
        }

        public PayHelper build() {
            return helper;
        }
    }

    public void createOrder(String resourceId, String type, boolean selectItem) {
        new OrderApi().createOrder(resourceId, type, new JsonCallback<PayInfo>() {
            @Override
            public void onResponse(PayInfo result, String errorcode, String errmsg) {
                callback.onPayInfoReceived(result);
                // EventBus rejects a second register of the same subscriber, so a repeat
                // createOrder before the result arrives reuses the existing registration.
                if (!EventBus.getDefault().isRegistered(PayHelper.this)) {
                    EventBus.getDefault().register(PayHelper.this);
                }
                new WxPayManager(delegate.getActivity()).pay(result, null, TAG, WxPayManager.TYPE_WECHAT);
            }

            @Override
            public void onFailure(String result, String errorcode, String errmsg) {
                callback.onError(errmsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        // Other payers may post PayResultEvent too; only events tagged with this class's simple
        // name belong here. This runs on the main thread, and errCode 0 counts as paid.
        if (TAG.equals(event.tag)) {
            EventBus.getDefault().unregister(this);
            callback.onPayResult(event.errCode == 0);
        }
    }
}
