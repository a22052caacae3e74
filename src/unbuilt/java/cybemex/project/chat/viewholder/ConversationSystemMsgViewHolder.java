/*
 * Renders a system notice in a conversation. It shows either the plain message content or a
 * privacy hint whose ending opens the privacy settings dialog.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import cybemex.project.chat.bean.ConversationMessage;
import com.cybemex.lib_common.chat.dialog.ConversationPrivacySettingDialog;

public class ConversationSystemMsgViewHolder extends BaseConversationViewHolder {

    public ConversationSystemMsgViewHolder(ViewGroup viewType, Context context, int viewHolderLayoutType) {
        super(viewType, context, viewHolderLayoutType);
    }

    @Override
    public void registerListener() {

    }

    @Override
    protected void inflateContent(ViewGroup vg) {

    }

    @Override
    protected void bindContent(ConversationMessage data) {
        showSystemMessage();
        String privacyHint = data.getMsgData().getPrivacyHint();
        // A hint of four characters or fewer has no room for the link. Such messages, and those
        // with no hint, show getContent() instead of the hint.
        if (TextUtils.isEmpty(privacyHint) || privacyHint.length() <= 4) {
            getSystemMsgView().setText(data.getContent());
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(privacyHint);
            // The last four characters of the hint open the privacy settings.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ConversationPrivacySettingDialog dialog = new ConversationPrivacySettingDialog(getContext());
                    dialog.show();
                }
            }, privacyHint.length() - 4, privacyHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSystemMsgView().setText(spannableStringBuilder);
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            getSystemMsgView().setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public void onRecycled() {

    }
}
