/*
 * Link movement method that swallows every ACTION_MOVE while the static moveAllowed flag is false,
 * so drags never reach LinkMovementMethod; all other events get its usual link handling.
 * getInstance lazily creates one shared instance used by every caller.
 */
package com.garteria.view;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class SafeLinkMovementMethod extends LinkMovementMethod {

    public static boolean moveAllowed = false;
    public static SafeLinkMovementMethod instance;
    public static final Object noCopySpan = new NoCopySpan.Concrete();

    public static MovementMethod getInstance(){
        if (instance == null) {instance = new SafeLinkMovementMethod();}
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView view, Spannable text, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_MOVE && !moveAllowed){
            return true;
        }
        return super.onTouchEvent(view, text, event);
    }
}
