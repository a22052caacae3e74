package r;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes a plain text toast.
 */
public final class b_2 {

    private b_2() {
    }

    public static Toast b(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
