// Stand-in for the SafeDK SDK hooks (com.safedk, inserted by its build step; not served here): the
// ad-click check on an intent that is about to start an activity. No ad SDK runs, so nothing is found.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
