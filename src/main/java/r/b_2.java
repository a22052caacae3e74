package r;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the plain text toasts of the toast helper.
 */
public final class b_2 {

    private b_2() {
    }

    public static Toast b(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
