/*
 * Shows a gift message as a member message with a white-on-dark bubble and a gift icon. It reuses
 * the member, position and text binding it inherits, then fills the icon through EffectsManager
 * from the message's gift fields.
 */
package cybemex.werewolf.model.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.werewolf.R;

import com.cybemex.lib_common.old.effect.EffectsManager;
import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;

public class WereWolfGiftMsgViewHolder extends WereWolfMemberMsgViewHolder {

    public WereWolfGiftMsgViewHolder(WereWolfRoomContext context, ViewGroup parent) {
        super(context, parent);
    }

    private void showGiftImage(String message_gift, String giftImage) {
        EffectsManager.FillGiftImageView(message_gift, giftImage, giftIcon);
    }

    private void setupGiftStyle() {
        giftIcon.setVisibility(View.VISIBLE);
        messageText.setTextColor(messageText.getResources().getColor(R.color.color_FFFFFF));
        messageContainer.setBackgroundResource(R.drawable.drawable_common_99000000_6dp);
        // Horizontal padding is twice the vertical, so with PADDING at 4 the bubble gets 8 at the
        // sides and 4 at top and bottom.
        messageContainer.setPadding(PADDING * 2, PADDING, PADDING * 2, PADDING);
    }

    @Override
    protected void onBindMessage(WereWolfGameMessage message) {
        // The style is set again on every bind, so the gift look never depends on what a reused
        // holder showed before.
        setupGiftStyle();
        bindMemberInfo(message.getMember(), message.getGroupImage());
        setPosition(message.getFromPosition());
        setMessageText(message.getMessage());
        showGiftImage(message.getMessage_gift(), message.getMessage_image());
    }
}
