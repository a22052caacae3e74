/*
 * Sets a clickable view's alpha to 0.6 for type 0 and 1.0 for types 1 or 3; otherwise leaves it
 * unchanged.
 */
package app.view;

import android.view.View;

public class ViewAlphaHelper {
    public static void updateAlpha(View view, int type) {
        if (view == null) return;
         if (!view.isClickable())return;
         if(type == 0){
            view.setAlpha(0.6f);
         } else if (1 == type|| 3 == type){
            view.setAlpha(1.0f);
         }
    }
}
