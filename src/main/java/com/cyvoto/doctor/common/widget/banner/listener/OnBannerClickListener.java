/*
 * Callback for a banner click, given the clicked item's position.
 */
package com.cyvoto.doctor.common.widget.banner.listener;

public interface OnBannerClickListener {
  void onBannerClick(int position);
}
