/*
 * Stand-in for Umeng share (com.umeng.socialize, an Android SDK not served here). No share app is
 * reached from here: ShareAction.share() reports start and then an error to its listener.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private Bitmap bitmap;
    private File file;
    private String url;
    private int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public Bitmap asBitmap() {
        return bitmap;
    }



    @Override
    public String toString() {
        return "UMImage[" + (bitmap != null ? "bitmap" : file != null ? file : url != null ? url : "res " + resId) + "]";
    }
}
