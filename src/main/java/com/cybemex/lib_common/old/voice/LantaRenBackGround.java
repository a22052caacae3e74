package com.cybemex.lib_common.old.voice;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garteria.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * Shows a voice room's background picture. The picture is loaded from its url into the given
 * view, with the given drawable as placeholder and error image; an empty url shows the
 * placeholder alone. The last view loaded is remembered (weakly) so that destroy can stop its
 * pending load when the room is left.
 */
public class LantaRenBackGround {

    private WeakReference<ImageView> lastView;

    public void background(ImageView view, String url, int placeholder) {
        if (view == null) {
            return;
        }
        lastView = new WeakReference<>(view);
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        ImageLoader.loadImage(url, view, placeholder);
    }

    public void destroy() {
        ImageView view = lastView != null ? lastView.get() : null;
        lastView = null;
        if (view != null) {
            try {
                Glide.with(view.getContext().getApplicationContext()).clear(view);
            } catch (Exception ignored) {
                // the view may already be detached from a destroyed activity
            }
        }
    }
}
