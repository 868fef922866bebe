/*
 * Wraps three order endpoints, sales info, order creation and order detail, each building a string
 * map and sending it through BaseApi's get or post so the common and signature parameters are
 * added.
 */
package com.cyvoto.live.api.circle;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.model.OrderInfo;
import com.cyvoto.live.model.PayInfo;

import java.util.HashMap;
import java.util.Map;

public class OrderApi extends BaseApi {

    public void getSalesInfo(String contentId, String status, JsonCallback<OrderInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("resourceId", contentId);
        params.put("type", status);
        get("order/getSalesInfo", params, callback);
    }

    /**
     * The payment channel goes under the same "type" key that getSalesInfo uses for its status
     * value.
     */
    public void createOrder(String contentId, String channel, JsonCallback<PayInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("resourceId", contentId);
        params.put("type", channel);
        post("order/create", params, callback);
    }

    public void getOrderDetail(String orderId, JsonCallback<OrderInfo.OrderItem> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        get("order/detail", params, callback);
    }
}
