package matisse;

import com.zhihu.matisse.MimeType;

import java.util.Set;

/**
 * A picker request being built by {@link Matisse#chooseMimeTypes}: the Matisse it came from and the
 * media types it may pick.
 */
public final class SelectionCreator {

    public final Matisse matisse;
    public final Set<MimeType> mimeTypes;
    public final boolean mediaTypeExclusive;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }
}
