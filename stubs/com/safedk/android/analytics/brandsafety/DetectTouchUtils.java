// Stand-in for the SafeDK SDK hooks (com.safedk, inserted by its build step; not served here): the
// touch hook of an activity. No ad SDK runs, so touches are not recorded.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
