package com.garteria.picture;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestListener;

/**
 * Told when an image request of the loaders ends: Glide's request listener for drawables.
 */
public interface PictureLoadListener extends RequestListener<Drawable> {
}
