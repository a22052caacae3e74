/*
 * Renders one chat line sent by a room member: an avatar with head decoration, a seat number, an
 * optional VIP badge, an optional family badge, and a message bubble whose look a per-message
 * decoration may replace. initViews inflates the row once and caches its child views. Every
 * onBindMessage first resets the bubble to the default style, then fills in member info, text and
 * position, and applies the decoration last. Head decoration is cleared on hide and recycle and
 * reapplied from the bound message on show, so it holds only while the row is visible. Tapping the
 * avatar opens a user detail dialog through the room context's dialog manager.
 */
package cybemex.werewolf.model.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.ImageLoader;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_datasource.UserVipInfo;
import com.werewolf.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorToolKit;
import com.cybemex.lib_common.old.view.HeadDecorView;
import cybemex.project.common.view.VipIconView;
import werewolf.WereWolfRoomContext;
import game.dialog.UserDetailDialog;
import werewolf.model.WereWolfGameMessage;
import werewolf.model.WereWolfObserverMember;

public class WereWolfMemberMsgViewHolder extends WereWolfBaseMsgViewHolder {

    private static final String TAG = "WereWolfMemberMsg";

    /**
     * Base unit of bubble padding: 4dp converted to pixels once, when the class loads. Undecorated
     * text gets twice this horizontally (8dp) and once vertically (4dp).
     */
    protected static final int PADDING = ScreenUtils.dp2px(4);


    protected TextView messageText;
    protected TextView positionText;
    protected ImageView giftIcon;
    protected HeadDecorView headDecorView;
    protected View messageContainer;
    protected VipIconView vipIcon;
    protected View familyIconContainer;
    protected CircleImageView familyIcon;

    /**
     * Room context kept by this class so it can reach the dialog manager when the avatar is
     * tapped.
     */
    protected WereWolfRoomContext roomContext2;

    public WereWolfMemberMsgViewHolder(WereWolfRoomContext roomContext, ViewGroup container) {
        super(roomContext, container);
        this.roomContext2 = roomContext;
    }

    @Override
    protected void initViews(ViewGroup parent) {
        super.initViews(parent);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false and then added below with explicit params, so the row
        // takes match-parent width and wrap-content height.
        View root = inflater.inflate(R.layout.layout_werewolf_item_msg_member, parent, false);
        messageText = root.findViewById(R.id.id_werewolf_msg_memebr);
        giftIcon = root.findViewById(R.id.id_werewolf_msg_member_gift);
        positionText = root.findViewById(R.id.id_werewolf_msg_position);
        headDecorView = root.findViewById(R.id.id_werewolf_member_head);
        messageContainer = root.findViewById(R.id.id_werewolf_msg_container);
        vipIcon = root.findViewById(R.id.v_vip);
        familyIconContainer = root.findViewById(R.id.family_icon_container);
        familyIcon = root.findViewById(R.id.family_icon);
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onBindMessage(WereWolfGameMessage message) {
        // The reset comes first because holders are reused, and a previous message's decoration
        // could leave a different background, padding or text colour behind.
        resetMessageStyle();
        bindMemberInfo(message.getMember(), message.getGroupImage());
        setMessageText(message.getMessage());
        setPosition(message.getFromPosition());
        // default padding only when no message decoration was applied
        if (!MsgDecorToolKit.applyMsgDecor(messageContainer, messageText, message.getMessageDecor())) {
            messageText.setPadding(PADDING * 2, PADDING, PADDING * 2, PADDING);
        } else {
            // With a decoration applied, the text loses its own padding and the decorated
            // container sets the spacing.
            messageText.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Drops the inner head decoration so a recycled row does not keep showing it.
        headDecorView.clearHeadDecorate();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Restores the decoration that onHide or onRecycle cleared, reading it again from the
        // message that is currently bound.
        refreshHeadDecor();
    }

    @Override
    public void onHide() {
        super.onHide();
        headDecorView.clearHeadDecorate();
    }

    protected void bindMemberInfo(WereWolfObserverMember member, String groupImage) {
        // A null member leaves the head, VIP and family views as they were. The caller still binds
        // the message text and position.
        if (member == null) {
            return;
        }
        headDecorView.setUserHeadImageUrl(member.memberHead);
        headDecorView.setHeadDecorate(member.avatar_box);
        UserVipInfo memberVipInfo = member.vipInfo;
        // The VIP badge shows only for an active VIP above level 0. For example, an active level 0
        // or an inactive level 3 both hide it.
        if (memberVipInfo != null && memberVipInfo.active && memberVipInfo.lvl > 0) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setVipLevel(member.vipInfo.lvl);
        } else {
            vipIcon.setVisibility(View.GONE);
        }

        // The family badge appears only for a non-empty group image URL, and the default family
        // icon resource is passed to the loader.
        if (!TextUtils.isEmpty(groupImage)) {
            familyIconContainer.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(familyIconContainer.getContext(), groupImage, familyIcon, com.R.mipmap.ico_family_default);
        } else {
            familyIconContainer.setVisibility(View.GONE);
        }

        // The listener is replaced on every non-null bind, so the lambda captures the member of
        // the latest bound message.
        this.headDecorView.setOnClickListener(view -> showUserDetailDialog(member, view));
    }

    private void showUserDetailDialog(WereWolfObserverMember member, View view) {
        roomContext2.getDialogManager().putAndShow("WereWolfUserDetailDialog", new UserDetailDialog(roomContext2, member.memberId, member.memberPosition, false));
    }

    protected void setMessageText(String message) {
        messageText.setText(message);
    }

    protected void setPosition(int position) {
        positionText.setText(Integer.toString(position));
    }

    private void resetMessageStyle() {
        giftIcon.setVisibility(View.GONE);
        messageContainer.setBackgroundResource(R.drawable.ico_werewolf_member_msg_bg);
        messageContainer.setPadding(0, 0, 0, 0);
        messageText.setTextColor(messageText.getResources().getColor(R.color.color_FFFFFF));
    }

    /**
     * Does nothing when no message or no member is bound. A member with no avatar box gets
     * clearHeadDecorate instead of a new decoration.
     */
    private void refreshHeadDecor() {
        WereWolfGameMessage message = getMessage();
        if (message != null) {
            WereWolfObserverMember member = message.getMember();
            if (member != null) {
                if (member.avatar_box != null) {
                    headDecorView.setHeadDecorate(member.avatar_box);
                } else {
                    headDecorView.clearHeadDecorate();
                }
            }
        }
    }
}
