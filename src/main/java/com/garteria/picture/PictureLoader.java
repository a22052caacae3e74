package com.garteria.picture;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

import app.imagerequest.ImageRequests;

/**
 * Loads a url or a local file into a view on Glide; the optional drawable id is the placeholder
 * and the error image.
 */
public class PictureLoader {

    public static void load(Context context, String url, ImageView view) {
        ImageRequests.with(context).loadUrl(url).into(view);
    }

    public static void loadUrl(Context context, String url, ImageView view) {
        ImageRequests.with(context).loadUrl(url).into(view);
    }

    public static void loadUrl(Context context, String url, ImageView view, int placeholder) {
        ImageRequests.with(context).loadUrl(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadFile(Context context, File file, ImageView view) {
        ImageRequests.with(context).loadFile(file).into(view);
    }

    public static void loadFile(Context context, File file, ImageView view, int placeholder) {
        ImageRequests.with(context).loadFile(file).placeholder(placeholder).error(placeholder).into(view);
    }
}
