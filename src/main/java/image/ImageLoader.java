package image;

import android.widget.ImageView;

import app.effects.ApkResourceManager;
import com.garteria.ImageUtils;

/**
 * Shows a medal in an ImageView: the app's own image named by the medal type when it has one,
 * else the medal's image url; the description becomes the view's content description.
 */
public class ImageLoader {

    public static void load(ImageView view, String type, String description) {
        view.setContentDescription(description);
        int imageId = ApkResourceManager.findAnyImageId(type);
        if (imageId != 0) {
            view.setImageResource(imageId);
        } else {
            ImageUtils.loadThumbnailWithFallback(view.getContext(), type, view, 0);
        }
    }
}
