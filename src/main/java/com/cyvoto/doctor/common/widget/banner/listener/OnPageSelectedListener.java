/*
 * Callback that receives the index of the page that became selected.
 */
package com.cyvoto.doctor.common.widget.banner.listener;

public interface OnPageSelectedListener {
  void onPageSelected(int position);
}
