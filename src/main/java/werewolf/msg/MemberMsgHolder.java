/*
 * Renders a player's chat line: a framed avatar, seat number, VIP level and family badge beside a
 * message bubble. onBindData first resets the bubble style, then fills in the member info, text
 * and seat, and last lets MsgDecorToolKit apply the message decoration. The default 4dp text
 * padding is used only when no decoration was applied. The avatar frame is cleared on recycle and
 * detach and restored from the bound message on attach, and each of these steps logs under TAG.
 */
package werewolf.msg;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorToolKit;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.view.CircleHeadDecorView;
import com.cybemex.lib_datasource.UserVipInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;
import werewolf.model.WereWolfObserverMember;

/**
 * 狼人杀（玩家发言）
 */

public class MemberMsgHolder extends WereWolfMsgViewHolder {

    public WereWolfRoomContext roomContext2;

    public static final String TAG = "WereWolfMemberMsg";

    public TextView messageText;
    public ImageView giftIcon;
    public TextView positionText;
    public CircleHeadDecorView headView;
    public View containerView;

    public TextView levelText;

    public View familyIconContainer;
    public CircleImageView familyIcon;

    public MemberMsgHolder(WereWolfRoomContext roomContext, ViewGroup parent) {
        super(roomContext, parent);
    }

    @Override
    public void onBindData(WereWolfGameMessage element) {
        Log.i(TAG, "onBindData: ");
        // Resetting first stops a gift icon, background or text colour from an earlier bind from
        // carrying over into this reused row.
        resetStyle();
        setMemberInfo(element.getMember(), element.getGroupImage());
        setMessageText(element.getMessage());
        setPosition(element.getFromPosition());
        // When applyMsgDecor returns false, the text falls back to plain equal padding on all
        // sides.
        if (!MsgDecorToolKit.applyMsgDecor(containerView, messageText, element.getMessageDecor())) {
            messageText.setPadding(PADDING, PADDING, PADDING, PADDING);
        }
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        Log.i(TAG, "onRecycled: ");
        headView.clearHeadDecorate();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        Log.i(TAG, "onViewAttachedToWindow: ");
        refreshAvatarBox();
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        Log.i(TAG, "onViewDetachedFromWindow: ");
        headView.clearHeadDecorate();
    }

    @Override
    public void initViews(ViewGroup parent) {
        // Calls the base setup before inflating, then adds this layout to the parent with full
        // width and wrap-content height.
        super.initViews(parent);
        View memberRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_werewolf_item_msg_member, parent, false);
        messageText = memberRootView.findViewById(R.id.id_werewolf_msg_memebr);
        giftIcon = memberRootView.findViewById(R.id.id_werewolf_msg_member_gift);
        positionText = memberRootView.findViewById(R.id.id_werewolf_msg_position);
        headView = memberRootView.findViewById(R.id.id_werewolf_member_head);
        containerView = memberRootView.findViewById(R.id.id_werewolf_msg_container);

        levelText = memberRootView.findViewById(R.id.tv_lv);

        familyIconContainer = memberRootView.findViewById(R.id.family_icon_container);
        familyIcon = memberRootView.findViewById(R.id.family_icon);
        parent.addView(memberRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 4dp is converted to pixels once, when the class loads.
     */
    public final static int PADDING = DensityUtils.dp2px(4f);

    public void setMemberInfo(WereWolfObserverMember member, String faimlyAvatar) {
        if (member == null) return;
        headView.setUserHeadImageUrl(member.memberHead);
        headView.setHeadDecorate(member.avatar_box);
        UserVipInfo vipInfo = member.vipInfo;
        // Visibility is set on levelText's parent, so the whole badge container shows or hides.
        // Level 2 shows "VIP2", with no space.
        if (vipInfo != null && vipInfo.active && vipInfo.lvl > 0) {
            ((View) levelText.getParent()).setVisibility(View.VISIBLE);
            levelText.setText("VIP" + member.vipInfo.lvl);
        } else {
            ((View) levelText.getParent()).setVisibility(View.GONE);
        }
        // Same rule as the lottery row: an empty or null image hides the family badge, and a
        // missing image falls back to the default family icon.
        if (!TextUtils.isEmpty(faimlyAvatar)) {
            familyIconContainer.setVisibility(View.VISIBLE);
            ImageUtils.loadUrlOrResource(familyIconContainer.getContext(),
                    faimlyAvatar, familyIcon, R.mipmap.ico_family_default);
        } else {
            familyIconContainer.setVisibility(View.GONE);
        }
    }

    public void setMessageText(String message) {
        messageText.setText(message);
    }

    public void setPosition(int position) {
        positionText.setText(Integer.toString(position));
    }

    public final void resetStyle() {
        giftIcon.setVisibility(View.GONE);
        containerView.setBackgroundResource(R.drawable.ico_werewolf_member_msg_bg);
        // The container padding is set to zero, so the bubble's spacing comes from the text
        // padding or from the decoration.
        containerView.setPadding(0, 0, 0, 0);
        messageText.setTextColor(messageText.getResources().getColor(R.color.werewolf_member_chat_color));
    }

    /**
     * Reapplies the member's current frame on attach. A null box uses the deferred clear rather
     * than an immediate one.
     */
    public final void refreshAvatarBox() {
        WereWolfGameMessage msg = getMessage();
        if (msg == null) return;
        WereWolfObserverMember aMember = msg.getMember();
        if (aMember == null) return;
        UserInfoResult.AvatarBox newBox = aMember.avatar_box;
        if (newBox != null) {
            headView.setHeadDecorate(newBox);
        } else {
            headView.clearHeadDecorateDeferred();
        }
    }
}
