/*
 * Screen calls for showing or hiding a loading state and a short message.
 */
package com.cyvoto.doctor.common.base;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void showToast(String msg);
}
