package com.cyvoto.doctor.common.widget.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and shows an item's image in it.
 */
public interface ImageLoaderInterface<T extends View> {
  T createImageView(Context context);

  void displayImage(Context context, Object path, T imageView);
}
