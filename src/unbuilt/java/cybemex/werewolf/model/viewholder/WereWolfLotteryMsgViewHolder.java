/*
 * Shows a lottery announcement from a member: seat number, head decoration, VIP badge, family
 * icon, a 100×100 prize image and the message text. When the text contains a full-width comma
 * after its first character, the part after the last such comma is highlighted and tapping it
 * posts an event to open the lottery drawer. The head decoration is cleared on recycle and hide,
 * and set again from the bound message on show.
 */
package cybemex.werewolf.model.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.ImageLoader;
import com.mirezo.TextHighlighter;

import de.hdodenhof.circleimageview.CircleImageView;

import drawer.DrawerType;

import cybemex.project.WindowUtils;
import cybemex.project.common.event.ActivityEvent;
import com.cybemex.lib_common.old.view.HeadDecorView;
import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;
import werewolf.model.WereWolfObserverMember;
import org.greenrobot.eventbus.EventBus;

public class WereWolfLotteryMsgViewHolder extends WereWolfBaseMsgViewHolder {

    private TextView messageText;
    private ImageView iconView;
    private TextView positionText;
    private HeadDecorView headDecor;
    private TextView vipText;
    private View familyIconContainer;
    private CircleImageView familyIcon;

    public WereWolfLotteryMsgViewHolder(WereWolfRoomContext context, ViewGroup parent) {
        super(context, parent);
    }

    private static void postDrawerEvent() {
        EventBus.getDefault().post(new ActivityEvent.DrawerBoxEvent(DrawerType.LOTTERY));
    }

    private void bindMessage(String message, String message_image) {
        // The comma must sit after index 0; a comma at the start, or none at all, gives plain
        // text. For "abc，xyz" the comma is at 3, so indexes 4 and 6 (length 7 minus 1) are passed
        // to the highlighter.
        if (!TextUtils.isEmpty(message) && message.lastIndexOf("\uff0c") > 0) {
            int indexThrough = message.lastIndexOf("\uff0c");
            String theme_url = "#8A0FFF";
            TextHighlighter.highlight(messageText, message, theme_url, indexThrough + 1, message.length() - 1,
                    () -> postDrawerEvent());
        } else {
            messageText.setText(message);
        }
        // The image is always loaded, whichever branch ran, using the default placeholder.
        ImageLoader.loadImageSized(messageText.getContext(), message_image, iconView,
                100, 100, WindowUtils.getDefaultPlaceholder());
    }

    private void bindMember(WereWolfObserverMember member, String groupImage) {
        if (member == null) {
            return;
        }
        // The seat number comes from the member itself and is shown without any offset.
        positionText.setText(String.valueOf(member.memberPosition));
        headDecor.setHeadDecorate(member.avatar_box);
        headDecor.setUserHeadImageUrl(member.memberHead);
        if (member.vipInfo != null && member.vipInfo.active && member.vipInfo.lvl > 0) {
            vipText.setVisibility(View.VISIBLE);
            vipText.setText(String.valueOf(member.vipInfo.lvl));
        } else {
            vipText.setVisibility(View.GONE);
        }
        // The family icon uses this module's ico_family_default as its fallback. The container is
        // hidden when groupImage is empty or null.
        if (!TextUtils.isEmpty(groupImage)) {
            familyIconContainer.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(familyIconContainer.getContext(), groupImage, familyIcon, R.mipmap.ico_family_default);
        } else {
            familyIconContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the decoration that onHide and onRecycle cleared, clearing it instead when the
     * member has none. Nothing happens before a bind or when the message has no member.
     */
    private void updateHeadDecor() {
        WereWolfGameMessage message = getMessage();
        if (null == message) {
            return;
        }
        WereWolfObserverMember member = message.getMember();
        if (null == member) {
            return;
        }
        if (null == member.avatar_box) {
            headDecor.clearHeadDecorate();
        } else {
            headDecor.setHeadDecorate(member.avatar_box);
        }
    }

    @Override
    protected void onBindMessage(WereWolfGameMessage message) {
        super.onBindMessage(message);
        bindMessage(message.getMessage(), message.getMessage_image());
        // A null member leaves the previous member's seat, head and badges in place, while the
        // text and image are still replaced.
        bindMember(message.getMember(), message.getGroupImage());
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        headDecor.clearHeadDecorateInner();
    }

    @Override
    public void onShow() {
        super.onShow();
        updateHeadDecor();
    }

    @Override
    public void onHide() {
        super.onHide();
        headDecor.clearHeadDecorateInner();
    }

    @Override
    protected void initViews(ViewGroup container) {
        // Layout and ids come from com.werewolf.R, while the fallback icon above comes from com.R,
        // which this file imports as R.
        View contentView = LayoutInflater.from(container.getContext())
                .inflate(com.werewolf.R.layout.layout_werewolf_item_msg_lottery, container, false);
        positionText = contentView.findViewById(com.werewolf.R.id.lottery_msg_position);
        iconView = contentView.findViewById(com.werewolf.R.id.lottery_icon);
        messageText = contentView.findViewById(com.werewolf.R.id.lottery_message);
        headDecor = (HeadDecorView) contentView.findViewById(com.werewolf.R.id.lottery_member_head);
        vipText = (TextView) contentView.findViewById(com.werewolf.R.id.lottery_vip);
        familyIconContainer = contentView.findViewById(com.werewolf.R.id.family_icon_container);
        familyIcon = (CircleImageView) contentView.findViewById(com.werewolf.R.id.family_icon);
        // Added to the base root at full width and wrapped height. The base initViews is empty, so
        // no super call is needed.
        container.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
