/*
 * Shows a privacy hint in the system message layout. When the hint contains set, that word becomes
 * a link that opens the privacy settings dialog; otherwise the wrapper's plain text is shown.
 */
package app.chat.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.dialog.ConversationPrivacySettingDialog;

public class PrivacyHintViewHolder extends ConversationViewHolder {

    public PrivacyHintViewHolder(@NonNull ViewGroup parent, @NonNull Context context, int viewType) {
        super(parent, context, viewType);
    }

    @Override
    public void inflateContent(@NonNull ViewGroup parent) {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void bindContent(@NonNull ConversationMsgWrapper wrapper) {
        showSystemLayout();
        String hint = wrapper.getMsg().getPrivacyHint();
        if (!TextUtils.isEmpty(hint) && hint.contains("set")) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(hint);
            // Only the first occurrence is linked, and the span is three characters long. In "Tap
            // set to change" it covers positions 4 to 7, and it also matches the start of a longer
            // word such as settings.
            int start = hint.indexOf("set");
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ConversationPrivacySettingDialog dialog = new ConversationPrivacySettingDialog(getContext());
                    dialog.show();
                }
            }, start, start + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSystemMsgView().setText(ssb);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            getSystemMsgView().setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // This fallback shows the wrapper's text, not the hint.
            getSystemMsgView().setText(wrapper.getText());
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }
}
