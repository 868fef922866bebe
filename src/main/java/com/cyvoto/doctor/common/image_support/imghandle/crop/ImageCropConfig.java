/*
 * Builds an Intent for the system crop action that reads src and writes a size×size square to
 * dest, passing both as FileProvider content URIs with read and write grants. The output URI goes
 * into the "output" extra and also into ClipData, where the grant flags reach it.
 */
package com.cyvoto.doctor.common.image_support.imghandle.crop;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 正方形裁剪：用系统裁剪界面把 src 裁成 size×size 写到 dest。authority 为应用包名，FileProvider 为其 ".fileProvider"。
 */
public class ImageCropConfig {

    private final String authority;
    /**
     * Side length in pixels for outputX and outputY; set it before buildIntent.
     */
    public int size = 600;

    public ImageCropConfig(String applicationId) {
        authority = applicationId + ".fileProvider";
    }

    public Intent buildIntent(Context context, File src, File dest) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // getUriForFile throws IllegalArgumentException if the provider's paths don't cover the
        // file.
        Uri in = FileProvider.getUriForFile(context, authority, src);
        Uri out = FileProvider.getUriForFile(context, authority, dest);
        intent.setDataAndType(in, "image/*");
        intent.setClipData(ClipData.newRawUri("output", out));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", false);
        intent.putExtra("output", out);
        return intent;
    }
}
