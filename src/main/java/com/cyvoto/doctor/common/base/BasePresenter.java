/*
 * Adds nothing to BasePresenter2; attach and detach work the same.
 */
package com.cyvoto.doctor.common.base;

public class BasePresenter<V> extends BasePresenter2<V> {
}
