/*
 * Stand-in for Umeng share (com.umeng.socialize, an Android SDK not served here). No share app is
 * reached from here: ShareAction.share() reports start and then an error to its listener.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Share apps would answer here; none is reached, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
