/*
 * An order id with its line items. OrderItem exposes public fields, keeps payTime boxed so it can
 * be null, and holds amount as text.
 */
package com.cyvoto.live.model;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
    private String id;
    private List<OrderItem> list;

    public String getId() {
        return id;
    }

    public List<OrderItem> getList() {
        return list;
    }

    public static class OrderItem implements Serializable {
        public String id;
        public String resourceType;
        public String coverUrl;
        public String name;
        public String title;
        public String remark;
        public Long payTime;
        public String amount;
        public String status;
    }
}
