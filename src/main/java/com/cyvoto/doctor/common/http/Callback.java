/*
 * Callback contract with separate overloads for a parsed result and raw-string failures.
 */
package com.cyvoto.doctor.common.http;

public interface Callback<T> {
    void onResponse(T result,String errorcode,String errmsg);
    void onResponse(String result,String errorcode,String errmsg);
}
