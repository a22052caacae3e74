/*
 * Static view helpers: dp-to-pixel conversion, a language check on the current locale, a view's
 * position summed up to the content view, and a snapshot of an activity window.
 */
package com.garteria.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public class ViewUtils {
    public static int dpToPx(float dpValue, Resources resources) {
        // The float from applyDimension is truncated, not rounded: 10 dp at density 2.625 gives
        // 26.25, returned as 26.
        return (int) TypedValue.applyDimension(
        		TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.getDisplayMetrics());
    }
    public static boolean isChineseLanguage(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Log.e("language---->",language);
        // Only a language code ending in "zh" gives true; "en" and every other code give false.
        if (language.endsWith("zh"))
            return true;
        else if (language.endsWith("en"))
            return false;
        return false;

    }
    
    public static int getAbsoluteLeft(View myView) {
        // Adds each view's left edge while walking up the parents until the content view, whose
        // own left is included. Every parent is cast to View, so the view must sit inside the
        // content view.
        if (myView.getId() == android.R.id.content)
          return myView.getLeft();
        else
          return myView.getLeft() + getAbsoluteLeft((View) myView.getParent());
    }

    public static int getAbsoluteTop(View myView) {
        if (myView.getId() == android.R.id.content)
          return myView.getTop();
        else
          return myView.getTop() + getAbsoluteTop((View) myView.getParent());
    }
    

    /** What the activity's window shows now, as a bitmap of its size. */
    public static android.graphics.Bitmap capture(android.app.Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Each side is at least 1 because createBitmap rejects a zero size, so a decor view that
        // is not yet laid out yields a blank 1×1 bitmap.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
