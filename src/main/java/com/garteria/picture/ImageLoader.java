package com.garteria.picture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.imagerequest.ImageRequests;

/**
 * Loads images into views on Glide. A placeholder is a drawable id (0 for none); unless an error
 * image is given it also serves as the error image.
 */
public class ImageLoader {

    private static RequestBuilder<Drawable> request(Context context, String url, ImageView view, int placeholder, int error) {
        RequestBuilder<Drawable> builder = ImageRequests.with(context != null ? context : view.getContext()).loadUrl(url);
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder);
        }
        if (error != 0) {
            builder = builder.error(error);
        }
        return builder;
    }

    public static void load(Context context, String url, ImageView view) {
        request(context, url, view, 0, 0).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        request(context, url, view, 0, 0).into(view);
    }

    public static void load(Context context, String url, ImageView view, int placeholder) {
        request(context, url, view, placeholder, placeholder).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        request(context, url, view, placeholder, placeholder).into(view);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView view, int placeholder) {
        request(context, url, view, placeholder, placeholder).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder, int error) {
        request(context, url, view, placeholder, error).into(view);
    }

    /**
     * Crops to the view and rounds the corners by radius pixels.
     */
    public static void loadRoundImage(Context context, String url, ImageView view, int placeholder, float radius) {
        request(context, url, view, placeholder, placeholder)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, Math.round(radius))))
                .into(view);
    }
}
