package app.media.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

import ui.message.UiMessage;

/**
 * A filter decides whether a picked media item is acceptable and, if not, what message to show.
 */
public abstract class MediaFilter {

    public static final int MIN_SIZE = 0;
    public static final int MAX_SIZE = Integer.MAX_VALUE;
    public static final int BYTES_PER_KB = 1024;

    /**
     * @return The types that should be checked to pass the filter (only one of the types needs to pass)
     */
    public abstract Set<MimeType> getAcceptedTypes();

    /**
     * Gives the message to show when an item is rejected.
     */
    public abstract UiMessage getIncapableCause(Context context, Item item);

    /**
     * @param context Used to obtain the content resolver for the type check
     * @param item    The Item being tested
     * @return True if the Item matches any of the accepted types, false otherwise.
     */
    public boolean accepts(Context context, Item item) {
        // Returns on the first type that matches. An empty accepted set rejects every item.
        for (MimeType type : getAcceptedTypes()) {
            if (type.checkType(context.getContentResolver(), item.c())) {
                return true;
            }
        }
        return false;
    }
}
