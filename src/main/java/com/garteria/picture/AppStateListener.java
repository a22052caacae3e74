package com.garteria.picture;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestListener;

/**
 * A view that follows the state of its image request (loaded or failed): Glide's request
 * listener for drawables.
 */
public interface AppStateListener extends RequestListener<Drawable> {
}
