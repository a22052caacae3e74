/*
 * An event type that can render itself into a Bitmap for sharing.
 */
package com.cybemex.lib_share;

import android.graphics.Bitmap;

import app.lifecycle.AppEvent;

public interface IShareView extends AppEvent {

    Bitmap createBitmap();

}
