/*
 * Binds a gift chat message in a member-message row: it styles the row, fills in the sender's info
 * and seat position, shows the text and loads the gift image into the gift icon.
 */
package werewolf.msg;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.effect.EffectsManager;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;

public class WereWolfGiftMsgViewHolder extends MemberMsgHolder {

    public WereWolfGiftMsgViewHolder(@NonNull WereWolfRoomContext roomContext, @NonNull ViewGroup root) {
        super(roomContext, root);
    }

    /**
     * bindData
     */
    @Override
    public void onBindData(WereWolfGameMessage message) {
        // Styling comes first, making the gift icon visible and setting color, background and
        // padding before content is bound.
        setupBackground();
        setMemberInfo(message.getMember(), message.getGroupImage());
        setPosition(message.getFromPosition());
        setMessageText(message.getMessage());
        bindGift(message.getMessage_gift(), message.getMessage_image());
    }

    /**
     * The first argument receives the message's gift value and the second its image value; both go
     * unchanged to EffectsManager with giftIcon as the target.
     */
    public final void bindGift(String msg, String gift) {
        EffectsManager.FillGiftImageView(msg,gift,giftIcon);
    }

    public final void setupBackground() {
        giftIcon.setVisibility(View.VISIBLE);
        messageText.setTextColor(messageText.getResources().getColor(R.color.werewolf_member_chat_color));
        containerView.setBackgroundResource(R.drawable.drawable_common_99000000_6dp);
        containerView.setPadding(PADDING, PADDING, PADDING, PADDING);
    }
}
