/*
 * Feeds banner slides: createImageView inflates one SimpleDraweeView per slide, and displayImage
 * loads a BannerInfo image address into it.
 */
package com.cyvoto.live.ui.main;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.cyvoto.doctor.common.widget.banner.loader.ImageLoaderInterface;
import com.cyvoto.live.R;
import com.cyvoto.live.model.app.BannerInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public class BannerImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        // The layout root must be a SimpleDraweeView, or this cast throws.
        SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.item_image_banner, null);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
        // Any other path type leaves the view unchanged; the string concatenation turns a null
        // image into the text "null" before parsing.
        if (path instanceof BannerInfo) {
            draweeView.setImageURI(Uri.parse(((BannerInfo) path).getImage() + ""));
        }

    }
}
