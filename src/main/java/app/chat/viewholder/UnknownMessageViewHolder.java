/*
 * Reuses the text bubble but ignores the message content, showing the fixed unknown-message string
 * in a fixed color.
 */
package app.chat.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;

public class UnknownMessageViewHolder extends TextMessageViewHolder {

    public UnknownMessageViewHolder(@NonNull ViewGroup parent, @NonNull Context context, int viewType) {
        super(parent, context, viewType);
    }

    @Override
    public void bindContent(@NonNull ConversationMsgWrapper wrapper) {
        // The color is set on every bind; the side background and decoration from the parent's
        // bind are not applied.
        textView.setTextColor(Color.parseColor("#124562"));
        textView.setText(R.string.avoscloud_unkown_message);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }
}
