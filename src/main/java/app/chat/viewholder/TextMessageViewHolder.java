/*
 * Shows a plain text message in a left or right bubble. When the message names a message-box
 * effect, it also applies that decoration through MsgDecorToolKit.
 */
package app.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorToolKit;

import app.SafeRunner;

public class TextMessageViewHolder extends ConversationViewHolder {

    public AppCompatTextView textView;

    public TextMessageViewHolder(@NonNull ViewGroup parent, @NonNull Context context, int viewType) {
        super(parent, context, viewType);
    }

    @Override
    public void inflateContent(@NonNull ViewGroup parent) {
        if (isLeft()) {
            // The root of each layout must be an AppCompatTextView for this cast to succeed.
            textView = (AppCompatTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_text_viewholder_left, parent, false);
        } else {
            textView = (AppCompatTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_text_viewholder_right, parent, false);
        }
        parent.addView(textView);
        textView.setClickable(true);
        // Lets users select and copy the message text.
        textView.setTextIsSelectable(true);
    }

    @Override
    public void onPlay() {

    }

    @Override
    public void bindContent(@NonNull ConversationMsgWrapper wrapper) {
        textView.setText(wrapper.getText());
        // The side background is set on every bind, before any decoration is applied on top of it.
        if (isLeft()) {
            textView.setBackgroundResource(R.drawable.conversation_item_bg_text_left);
        } else {
            textView.setBackgroundResource(R.drawable.conversation_item_bg_text_right);
        }
        SafeRunner.runSafely(() -> {
            // The effect name sits deep in the message data. The lookup runs inside
            // SafeRunner.runSafely after the text and background are already set, and only a found
            // manifest item is applied, with its animate setting.
            String messageBoxEffect = wrapper.getMsg().cov_data.data.message_box_type;
            if (!TextUtils.isEmpty(messageBoxEffect)) {
                MsgDecorManiFest.MsgDecorManiFestItem msgDecorManiFestItem = EffectsManager.GetMsgDecorItem(messageBoxEffect);
                if (msgDecorManiFestItem != null) {
                    MsgDecorToolKit.applyMsgDecor(textView, textView, msgDecorManiFestItem.animate);
                }
            }
        });
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }
}
