package com.tencent.qgame.animplayer.mix;

import android.graphics.Bitmap;

/**
 * Stand-in for a VAP mix slot (the VAP alpha-video player can't be had here): the tag the video
 * names for an image or text slot, and the bitmap fetched for it.
 */
public class Resource {

    private final String tag;
    private Bitmap bitmap;

    public Resource(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
