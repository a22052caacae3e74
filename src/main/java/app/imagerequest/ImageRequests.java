package app.imagerequest;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * Entry point of the image requests: {@code ImageRequests.with(context)} gives the Glide request
 * manager of that context, and its load methods start a Glide request for one kind of source.
 */
public final class ImageRequests {

    private final RequestManager requestManager;

    private ImageRequests(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageRequests with(Context context) {
        return new ImageRequests(Glide.with(context));
    }

    public RequestBuilder<Drawable> loadUrl(String url) {
        return requestManager.load(url);
    }

    public RequestBuilder<Drawable> loadResource(int resourceId) {
        return requestManager.load(resourceId);
    }

    public RequestBuilder<Drawable> loadDrawable(Drawable drawable) {
        return requestManager.load(drawable);
    }

    public RequestBuilder<Drawable> loadFile(File file) {
        return requestManager.load(file);
    }
}
