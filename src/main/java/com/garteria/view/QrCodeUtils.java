/*
 * Renders text as a QR code bitmap. ZXing encodes the string as UTF-8, each cell of the bit matrix
 * becomes an opaque black or white pixel, and the pixels are copied into a new ARGB bitmap of the
 * requested size.
 */
package com.garteria.view;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

    public static Bitmap createQrCode(String content, int width, int height) {
        try {
            // Null or empty content gives null without encoding anything.
            if (content == null || "".equals(content) || (content.length() < 1)) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix;
            bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
                    hints);
            // The buffer is row-major, so pixel (x, y) sits at y * width + x. With width 200,
            // pixel (3, 2) is index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
