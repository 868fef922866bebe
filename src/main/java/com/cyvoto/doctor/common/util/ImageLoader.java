/*
 * Puts images into Fresco SimpleDraweeView views, either plain or with a box blur applied before
 * display.
 */
package com.cyvoto.doctor.common.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageLoader {
    public static void load(String url, SimpleDraweeView view) {
        // A null url clears the view's image.
        view.setImageURI(url == null ? null : Uri.parse(url));
    }

    /**
     * Shows the image blurred, e.g. as a backdrop cut from an avatar.
     */
    public static void loadCover(SimpleDraweeView view, String url, int iterations, int blurRadius) {
        // Unlike load, a null url leaves the current image in place.
        if (url == null) {
            return;
        }
        // Passing the old controller lets Fresco reuse it. The blur runs iterations passes at
        // blurRadius on the decoded image.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius)).build())
                .build());
    }
}
