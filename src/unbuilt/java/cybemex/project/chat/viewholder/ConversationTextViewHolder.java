/*
 * Draws a plain text message as a chat bubble whose colours, background and padding depend on
 * which side it sits on. It then overlays an animated message-box decoration chosen for the
 * sender. The decoration name comes from the conversation launch data, the VIP cache or the
 * current user. It is resolved through EffectsManager before MessageDecorUtils applies it.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.R;
import com.garteria.view.AlignTextView;
import com.garteria.view.ScreenUtils;
import com.nornedex.GlobalUserState;

import cybemex.project.ChannelConfig;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.ConversationsManager;
import cybemex.project.chat.bean.ConversationMessage;
import cybemex.project.chat.bean.ConversationVipDecorModel;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;

public class ConversationTextViewHolder extends BaseConversationViewHolder {
    protected AlignTextView contentText;
    /**
     * Bubble padding in pixels. The larger value goes on the bubble's outer side: left for
     * received messages, right for sent ones.
     */
    private final int paddingSmall = ScreenUtils.dp2px(10.0F);
    private final int paddingLarge = ScreenUtils.dp2px(14.0F);
    private ConversationContext conversationContext;

    public ConversationTextViewHolder(ViewGroup viewG, Context ctx, int layoutType) {
        super(viewG, ctx, layoutType);
    }

    @Override
    public void registerListener() {

    }

    @Override
    protected void inflateContent(ViewGroup vg) {
        contentText = (AlignTextView) (View.inflate(vg.getContext(), R.layout.layout_conversation_msg_text_viewholder, null));
        // Caps bubble width at three fifths of the screen, for example 648 px on a screen 1080 px
        // wide.
        contentText.setMaxWidth(ScreenUtils.getScreenWidth() * 3 / 5);
        vg.addView(contentText, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentText.setClickable(true);
        contentText.setTextIsSelectable(true);
        contentText.setAlign(AlignTextView.Align.ALIGN_CENTER);
        // Resolved once per holder at inflate time and reused by every later bind.
        conversationContext = ConversationContext.fromContext(context);
    }

    @Override
    protected void bindContent(ConversationMessage data) {
        contentText.setText(data.getContent());
        String messageBox = "";
        if (isLeftType()) {
            contentText.setTextColor(ContextCompat.getColor(contentText.getContext(), R.color.color_000000));
            // Senders listed in ChannelConfig.SYSTEM_USER_IDS get the system bubble instead of the
            // normal left one.
            if (ChannelConfig.SYSTEM_USER_IDS.contains(data.getMsgData().getMsgUserId())) {
                contentText.setBackgroundResource(R.drawable.drawable_conversation_item_bg_system);
            } else {
                contentText.setBackgroundResource(R.drawable.chat_left_bg);
            }
            contentText.setPadding(paddingLarge, paddingSmall, paddingSmall, paddingSmall);
            // For cType 1, the decoration comes from the conversation's launch data. Otherwise it
            // is looked up in the VIP cache by sender id, and it stays empty when no entry exists.
            if (data.getMsgData().cType == 1) {
                messageBox = conversationContext.getLaunch().decorInfo.messageBoxDecorate;
            } else {
                ConversationVipDecorModel model = (ConversationVipDecorModel) ConversationsManager.INSTANCE.getConversationVipCache().get(data.getMsgData().getMsgUserId());
                if (model != null) {
                    messageBox = model.getMessageBox();
                }
            }
        } else if (isRightType()) {
            contentText.setTextColor(ContextCompat.getColor(contentText.getContext(), R.color.color_FFFFFF));
            contentText.setBackgroundResource(R.drawable.chat_right_bg);
            contentText.setPadding(paddingSmall, paddingSmall, paddingLarge, paddingSmall);
            // Sent messages always use the current user's own message box.
            messageBox = GlobalUserState.getGlobalState().getMessageBox();
        }
        // A decoration is applied only when the name is non-empty and has an entry in the
        // manifest. Messages that are neither left nor right keep the empty name and get no
        // decoration.
        if (!TextUtils.isEmpty(messageBox)) {
            MsgDecorManiFest.MsgDecorManiFestItem item = EffectsManager.GetMsgDecorItem(messageBox);
            if (item != null) {
                cybemex.project.common.effect.msgdecor.MessageDecorUtils.applyDecor(contentText, contentText, item.animate);
            }
        }
        // The long-press menu is attached only for cType 1 messages.
        if (data.getMsgData().cType == 1) {
            contentText.setOnLongClickListener(v -> onLongPressed(v));
        } else {
            contentText.setOnLongClickListener(null);
        }
    }

    private boolean onLongPressed(View v) {
        showMessageMenu(v, true);
        // Returning true consumes the long press once the menu is shown.
        return true;
    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public void onRecycled() {

    }
}
