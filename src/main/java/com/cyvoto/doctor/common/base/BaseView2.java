/*
 * Adds to BaseView a loading state with its own text, and an error message.
 */
package com.cyvoto.doctor.common.base;

public interface BaseView2 extends BaseView {
    void showLoading(String msg);

    void showError(String msg);
}
