/*
 * Supplies banner slides as Fresco drawee views: createImageView inflates one from the banner item
 * layout, and displayImage loads a BannerInfo's image URI into it.
 */
package com.cyvoto.live.ui.main;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.cyvoto.doctor.common.widget.banner.loader.BannerImageLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.model.app.BannerInfo;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Description banner image factory
 */
public class BannerImageFactory implements BannerImageLoader<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        // The cast requires the layout's root to be a SimpleDraweeView.
        SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(context)
                .inflate(R.layout.item_image_banner, null);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
        // Any other path type leaves the view unchanged.
        if (path instanceof BannerInfo) {
            // Appending "" turns a null image into the string "null", so Uri.parse never receives
            // null.
            simpleDraweeView.setImageURI(Uri.parse(((BannerInfo) path).getImage() + ""));
        }
    }
}
