// Stand-in for the Facebook SDK's sharing part (com.facebook.share.model): one picture to share.
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    public final Bitmap bitmap;

    private SharePhoto(Builder builder) {
        bitmap = builder.bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
