/*
 * Same contract as ImageLoaderInterface under another name; it adds no methods.
 */
package com.cyvoto.doctor.common.widget.banner.loader;

import android.view.View;

public interface BannerImageLoader<T extends View> extends ImageLoaderInterface<T> {
}
