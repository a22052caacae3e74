/*
 * Holds media picker settings in one shared instance kept by the nested holder class.
 * createDefault resets that shared object and returns it, so callers of createDefault and
 * sharedInstance all work on the same fields. Any later reset wipes choices set earlier. The query
 * methods derive picker modes from the current field values.
 */
package ui.message;

import android.content.pm.ActivityInfo;

import androidx.annotation.StyleRes;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.R;

import java.util.List;
import java.util.Set;

import app.callback3.CaptureOptions;
import app.callback3.FileSelectCallback;
import app.image2.ImageLoader;
import app.imageloader.DefaultImageLoader;
import app.media.filter.MediaFilter;

public final class PickerOptions {
    /**
     * reset leaves this field alone, so it keeps its value across resets.
     */
    public FileSelectCallback captureConfig;

    public Set<MimeType> mimeTypes;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    @StyleRes
    public int themeId;

    public int orientation;
    public boolean countable;
    public int spanCount;
    public int imageMaxCount;
    public int videoMaxCount;
    public int gridExpectedSize;
    public float thumbnailScale;
    public ImageLoader imageEngine;
    public List<MediaFilter> filters;

    public boolean hasCapture;
    /**
     * Also left untouched by reset, like captureConfig.
     */
    public CaptureOptions captureOptions;
    public CaptureStrategy captureStrategy;

    public boolean hasOriginalOption;
    public boolean originalEnabled;
    public int maxSelectable;
    public int minSelectable;

    public boolean autoHideToolbar;

    public boolean showPreview;

    public static PickerOptions sharedInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        public static final PickerOptions INSTANCE = new PickerOptions();

        public static PickerOptions getInstance() {
            return INSTANCE;
        }
    }

    public static PickerOptions createDefault() {
        PickerOptions options = sharedInstance();
        options.reset();
        return options;
    }

    /**
     * Restores defaults such as maxSelectable 3, spanCount 1 and thumbnailScale 0.5, and builds a
     * new DefaultImageLoader on each call.
     */
    public final void reset() {
        mimeTypes = null;
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        themeId = R.style.Matisse_Zhihu;
        orientation = 0;
        countable = false;
        spanCount = 1;
        imageMaxCount = 0;
        videoMaxCount = 0;
        filters = null;
        maxSelectable = 3;
        minSelectable = 0;
        captureStrategy = null;
        thumbnailScale = 0.5f;
        imageEngine = new DefaultImageLoader();
        originalEnabled = true;
        autoHideToolbar = false;
        hasOriginalOption = false;
        hasCapture = false;
        gridExpectedSize = Integer.MAX_VALUE;
        showPreview = true;
    }

    public boolean isGifOnly() {
        // Uses set equality, so mimeTypes must equal MimeType.ofGif() exactly; a larger set does
        // not count.
        return showSingleMediaType && MimeType.ofGif().equals(mimeTypes);
    }

    public boolean isImageOnly() {
        // Checks that the chosen types are a subset of the image types. An empty mimeTypes set
        // passes, so with it both isImageOnly and isVideoOnly return true.
        return showSingleMediaType && MimeType.ofImage().containsAll(mimeTypes);
    }

    public boolean isVideoOnly() {
        return showSingleMediaType && MimeType.ofVideo().containsAll(mimeTypes);
    }

    public boolean isSingleSelectionMode() {
        // With countable false, this is true when maxSelectable is 1 or both per-type limits are
        // 1. After reset (maxSelectable 3, both limits 0) it is false.
        return !countable && (maxSelectable == 1 || (imageMaxCount == 1 && videoMaxCount == 1));
    }

    public boolean isLimited() {
        // After reset orientation is 0, which is not SCREEN_ORIENTATION_UNSPECIFIED, so this
        // returns true.
        return orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public PickerOptions() {
    }
}
