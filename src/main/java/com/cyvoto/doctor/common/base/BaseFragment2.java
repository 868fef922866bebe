/*
 * An empty subclass that adds nothing to BaseFragment.
 */
package com.cyvoto.doctor.common.base;

public class BaseFragment2 extends BaseFragment {
}
