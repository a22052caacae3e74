/*
 * Shows a room invitation sent by a member: the sender's head, VIP level, family icon and seat
 * number, then a card with the room's level limit, id, seat count, cover and roles, plus a join
 * button. initViews builds all of these views while the base constructor runs, and onBindMessage
 * fills them. The head decoration is cleared when the holder is recycled or hidden, and set again
 * from the bound message when it is shown.
 */
package cybemex.werewolf.model.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garteria.ImageLoader;
import com.garteria.ToastUtils;
import com.werewolf.R;

import de.hdodenhof.circleimageview.CircleImageView;

import events.GameEvents;

import cybemex.project.common.model.action.ServerActionInviteRoom;
import cybemex.project.common.view.HeadDecorView;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.model.WereWolfGameMessage;
import cybemex.werewolf.model.WereWolfObserverMember;

import org.greenrobot.eventbus.EventBus;

import res.ResFormatter;

public class WereWolfInviteMsgViewHolder extends WereWolfBaseMsgViewHolder {

    private static final String TAG = "WereWolfInviteMsg";

    /**
     * Join window in milliseconds, measured from the invite's client_time: 300000 ms is five
     * minutes.
     */
    private static final long JOIN_TIMEOUT_MS = 300000l;

    protected TextView positionText;
    protected HeadDecorView headDecor;
    protected TextView vipText;
    protected View familyIconContainer;
    protected CircleImageView familyIcon;

    private TextView roomLevelText;
    private TextView roomIdText;
    private TextView roomSeatText;
    private HeadDecorView userHead;
    private TextView roomRolesText;
    private Button joinButton;

    protected WereWolfRoomContext inviteContext;

    public WereWolfInviteMsgViewHolder(WereWolfRoomContext context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * If the invite is 240000 ms old, then 240000 <= 300000 and a JoinRoomEvent is posted for the
     * room id with an empty second argument. If it is 300001 ms old, only a toast is shown.
     */
    private static void onJoinClick(ServerActionInviteRoom inviteRoom, View v) {
        if ((System.currentTimeMillis() - inviteRoom.client_time) <= JOIN_TIMEOUT_MS) {
            EventBus.getDefault().post(new GameEvents.JoinRoomEvent(inviteRoom.room_id, ""));
        } else {
            ToastUtils.show(ResFormatter.getString(R.string.string_werewolf_join_tip_4));
        }
    }

    /**
     * A null invite returns early, so the card keeps whatever text and listener the previous bound
     * message left.
     */
    private void bindInviteRoom(ServerActionInviteRoom inviteRoom) {
        if (inviteRoom == null) {
            return;
        }
        roomLevelText.setText(ResFormatter.getFormattedString(R.string.string_werewolf_summoned_room_level, inviteRoom.limit_level));
        // The level line is shown only for a positive limit. A limit of 0 hides it, although its
        // text is still set.
        roomLevelText.setVisibility(inviteRoom.limit_level > 0 ? View.VISIBLE : View.GONE);
        roomIdText.setText(inviteRoom.room_id);
        roomSeatText.setText(ResFormatter.getFormattedString(R.string.string_werewolf_summoned_seat_tip, inviteRoom.current, inviteRoom.total));
        userHead.setUserHeadImageUrl(inviteRoom.cover);
        roomRolesText.setText(inviteRoom.roles);
        // The listener is replaced on every bind and captures this invite, so a reused holder
        // never joins the previous message's room.
        joinButton.setOnClickListener((v) -> onJoinClick(inviteRoom, v));
    }

    /**
     * Reapplies the decoration that onHide and onRecycle cleared, taking it from the message
     * already bound. Nothing happens before the first bind or when the message has no member.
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
        // A null avatar_box clears any decoration left from an earlier message instead of keeping
        // it.
        if (null == member.avatar_box) {
            headDecor.clearHeadDecorate();
        } else {
            headDecor.setHeadDecorate(member.avatar_box);
        }
    }

    @Override
    protected void onBindMessage(WereWolfGameMessage message) {
        // The base onBindMessage is empty, so skipping super here loses nothing.
        bindMember(message.getMember(), message.getGroupImage());
        setPosition(message.getFromPosition());
        bindInviteRoom(message.getInviteRoom());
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
        super.initViews(container);
        // The content is inflated without attaching it, then added to the base root at full width
        // and wrapped height.
        View contentView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_werewolf_item_msg_invite, container, false);
        positionText = (TextView) contentView.findViewById(R.id.id_werewolf_msg_position);
        headDecor = (HeadDecorView) contentView.findViewById(R.id.id_werewolf_member_head);
        vipText = (TextView) contentView.findViewById(R.id.vip);
        familyIconContainer = contentView.findViewById(R.id.family_icon_container);
        familyIcon = (CircleImageView) contentView.findViewById(R.id.family_icon);

        roomLevelText = (TextView) contentView.findViewById(R.id.room_level_limit);
        roomIdText = (TextView) contentView.findViewById(R.id.room_id);
        roomSeatText = (TextView) contentView.findViewById(R.id.room_seat);
        userHead = (HeadDecorView) contentView.findViewById(R.id.user_head);
        roomRolesText = (TextView) contentView.findViewById(R.id.room_roles);
        joinButton = (Button) contentView.findViewById(R.id.btn_join);

        container.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null member returns early and leaves the previous member's head, VIP and family views
     * unchanged.
     */
    protected void bindMember(WereWolfObserverMember member, String groupImage) {
        if (member == null) {
            return;
        }
        headDecor.setUserHeadImageUrl(member.memberHead);
        headDecor.setHeadDecorate(member.avatar_box);
        // The VIP badge is shown only when vipInfo exists, is active and has a level above 0. An
        // inactive level-3 VIP shows no badge.
        if (member.vipInfo != null && member.vipInfo.active && member.vipInfo.lvl > 0) {
            vipText.setVisibility(View.VISIBLE);
            vipText.setText(String.valueOf(member.vipInfo.lvl));
        } else {
            vipText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(groupImage)) {
            familyIconContainer.setVisibility(View.VISIBLE);
            // The family icon loads from groupImage with ico_family_default as the fallback image,
            // and the container is hidden when groupImage is empty or null.
            ImageLoader.loadImage(familyIconContainer.getContext(), groupImage, familyIcon, com.R.mipmap.ico_family_default);
        } else {
            familyIconContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The number is shown exactly as passed, with no offset applied.
     */
    protected void setPosition(int position) {
        positionText.setText(Integer.toString(position));
    }
}
