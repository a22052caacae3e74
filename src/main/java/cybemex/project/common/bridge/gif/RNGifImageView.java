package cybemex.project.common.bridge.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.io.File;

/**
 * The gif view React Native places as "ReactGifImageView": plays a gif from the app's assets, a
 * file or a url. When the gif's first frame is shown, "firstFrameSuccess" goes to JS.
 */
public class RNGifImageView extends AppCompatImageView {

    private final RequestListener<GifDrawable> firstFrameListener = new RequestListener<GifDrawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
            post(() -> sendEvent("firstFrameSuccess"));
            return false;
        }
    };

    public RNGifImageView(Context context) {
        super(context);
    }

    /**
     * name is a path under the app's assets, e.g. "gif/loading.gif".
     */
    public void loadAssets(String name) {
        if (name == null || name.isEmpty()) {
            return;
        }
        load(Uri.parse("file:///android_asset/" + name));
    }

    public void loadFile(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        load(new File(path));
    }

    public void loadUrl(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        load(url);
    }

    private void load(Object model) {
        try {
            Glide.with(getContext()).asGif().load(model).listener(firstFrameListener).into(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        Drawable drawable = getDrawable();
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).start();
        }
    }

    public void stop() {
        Drawable drawable = getDrawable();
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).stop();
        }
    }

    /**
     * Stops the gif and lets Glide take back its frames.
     */
    public void release() {
        stop();
        try {
            Glide.with(getContext()).clear(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setImageDrawable(null);
    }

    private void sendEvent(String eventName) {
        Context context = getContext();
        if (context instanceof ReactContext) {
            ((ReactContext) context).getJSModule(RCTEventEmitter.class)
                    .receiveEvent(getId(), eventName, Arguments.createMap());
        }
    }
}
