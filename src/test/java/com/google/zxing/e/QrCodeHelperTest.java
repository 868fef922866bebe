/*
 * Round-trips a URL with Chinese text through QrCodeHelper.createQrCode under Robolectric. It
 * reads the bitmap's pixels back and decodes them with ZXing's QRCodeReader, which must yield the
 * same string.
 */
package com.google.zxing.e;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeHelperTest {

    @Test
    public void bitmapDecodesBackToTheText() throws Exception {
        // The Chinese characters in the query check that non-ASCII text survives both the encoding
        // and the decoding.
        String text = "http://127.0.0.1/share/card?uid=12&name=医生";
        Bitmap bitmap = QrCodeHelper.createQrCode(text, 300);
        assertEquals(300, bitmap.getWidth());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Bitmap.getPixels fills ARGB ints in row order, which is the layout RGBLuminanceSource
        // takes.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals(text, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
