/*
 * Full-screen overlay that takes neither focus nor touches and shows socket connection status
 * text; showDisconnected and showReconnecting only change the text, while showAtCenter and hide
 * control whether it is visible.
 */
package cybemex.project.common.hint;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.R;

public class ServerStatePopWindow extends PopupWindow {

    public final TextView stateText;

    public ServerStatePopWindow(Context context) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_socket_state_pop, null);
        stateText = inflate.findViewById(R.id.pop_socket_state_text);
        setContentView(inflate);
        setFocusable(false);
        // Not touchable, so touches go to the window behind instead of being taken by the overlay.
        setTouchable(false);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable(context.getResources()));
    }

    public void showDisconnected() {
        stateText.setText(R.string.socket_disconnect);
    }

    public void hide() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void showReconnecting() {
        stateText.setText(R.string.socket_reconnect);
    }

    public void showAtCenter(View parent) {
        // The isShowing checks here and in hide let callers repeat either call without showing the
        // window twice or dismissing a closed one.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }
}
