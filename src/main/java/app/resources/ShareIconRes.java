package app.resources;

import com.R;

/**
 * Icons of shared links.
 */
public final class ShareIconRes {

    /**
     * The icon a shared link carries when its share names no other.
     */
    public static final int defaultIcon = R.mipmap.ico_share_default;

    private ShareIconRes() {
    }
}
