/*
 * Read-only page of T items with a next value and a total element count; it has no setters.
 */
package com.cyvoto.live.model;

import java.io.Serializable;
import java.util.List;

public class BaseListResponse<T> implements Serializable {
    private List<T> list;
    private int next;
    private int totalElements;

    public List<T> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
