/*
 * Renders a room-invite chat message: the sender's avatar with its decoration, VIP level, family
 * icon and seat position, plus a card for the invited room with level limit, room id, seat counts,
 * cover, name and role icons. Binding goes through bind in the base holder, which stores the
 * message and calls onBindData here. The avatar decoration is cleared on detach and recycle and
 * re-applied from the stored message on attach. Pressing join posts a room-switch event on
 * EventBus only while the invite is within its five-minute validity window; otherwise a tip string
 * is queued as a toast.
 */
package werewolf.msg;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.action.ServerActionInviteRoom;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_datasource.UserVipInfo;

import com.garteria.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import app.room.event.RoomEvents;
import com.cybemex.lib_common.brigde.game.GameActionBean;

import game.message.WereWolfMessages;

import java.util.List;

import app.toolkit.ToastUtils;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;
import werewolf.model.WereWolfObserverMember;
import werewolf.ui.RoleViewHelper;

/**
 * invite msg VH
 */
public class WereWolfInviteMsgViewHolder extends WereWolfMsgViewHolder {
    public static final String TAG = "WereWolfInviteMsg";

    public WereWolfRoomContext inviteContext;
    /**
     * These fields are assigned in initViews, which the base constructor calls before this class's
     * own field initializers would run; none has an initializer, and adding one would overwrite
     * the found view with its default.
     */
    public TextView position;
    public HeadDecorView headView;
    public TextView vip;
    public View familyContainer;
    public CircleImageView familyIcon;


    public TextView roomLevel;
    public TextView roomId;
    public TextView seat;
    public HeadDecorView userHead;
    public TextView roles;
    public Button joinButton;
    public LinearLayoutCompat roleContainer;
    public TextView name;

    /*** 邀请消息有效期，5分钟 */
    public static final long INVITE_VALID_MS = 5 * 60 * 1000;


    public WereWolfInviteMsgViewHolder(@NonNull WereWolfRoomContext roomContext, @NonNull ViewGroup root) {
        super(roomContext, root);
    }

    @Override
    public void onBindData(WereWolfGameMessage message) {
        Log.i(TAG, "onBindData: ");

        // Member info and position come before the invite card; each binder returns early on a
        // null argument, leaving whatever a previous bind put in those views.
        bindMember(message.getMember(), message.getGroupImage());
        setPosition(message.getFromPosition());
        bindInvite(message.getInviteRoom());
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        Log.i(TAG, "onRecycled: ");
        // Dropping the decoration here frees the row for reuse; onViewAttachedToWindow restores it
        // from the bound message.
        this.headView.clearHeadDecorate();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        Log.i(TAG, "onViewAttachedToWindow: ");
        // Re-applies the decoration cleared on detach or recycle, using the message stored by
        // bind.
        refreshHeadDecor();
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        Log.i(TAG, "onViewDetachedFromWindow: ");
        this.headView.clearHeadDecorate();
    }

    @Override
    public void initViews(@NonNull ViewGroup viewGroup) {
        super.initViews(viewGroup);
        // Inflated against viewGroup for its layout params but not attached, since addView below
        // attaches it with full width and wrapped height.
        View content = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_werewolf_item_msg_invite, viewGroup, false);

        this.position = content.findViewById(R.id.id_werewolf_msg_position);
        this.headView = content.findViewById(R.id.id_werewolf_member_head);
        this.vip = content.findViewById(R.id.vip);
        this.familyContainer = content.findViewById(R.id.family_icon_container);
        this.familyIcon = content.findViewById(R.id.family_icon);

        this.roomLevel = content.findViewById(R.id.room_level_limit);
        this.roomId = content.findViewById(R.id.room_id);
        this.seat = content.findViewById(R.id.room_seat);
        this.userHead = content.findViewById(R.id.user_head);
        this.roles = content.findViewById(R.id.room_roles);
        this.joinButton = content.findViewById(R.id.btn_join);
        this.roleContainer = content.findViewById(R.id.ll_role);
        this.name = content.findViewById(R.id.tv_name);

        viewGroup.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only the invite's client_time is checked against the current clock; for example, with
     * client_time 1,000,000 a click at 1,300,000 is exactly 300,000 ms old and still joins, while
     * one at 1,300,001 shows the tip.
     */
    public static void onJoinClick(ServerActionInviteRoom serverActionInviteRoom, View view) {
        long now = System.currentTimeMillis();
        if (now - serverActionInviteRoom.client_time <= INVITE_VALID_MS) {
            // The join is handed off as the room-switch event (GameActionEvent) for room_id, which
            // the room screen asks to confirm.
            EventBus.getDefault().post(new RoomEvents.GameActionEvent(new GameActionBean(serverActionInviteRoom.room_id)));
        } else {
            String msg = WereWolfMessages.getString(R.string.string_werewolf_join_tip_4);
            ToastUtils.enqueueIfNotEmpty(msg);
        }
    }

    public void bindMember(@Nullable WereWolfObserverMember observerMember, @Nullable String familyIcon) {
        if (observerMember == null) {
            return;
        }
        headView.setUserHeadImageUrl(observerMember.memberHead);
        headView.setHeadDecorate(observerMember.avatar_box);
        UserVipInfo vipInfo = observerMember.vipInfo;
        // The VIP badge appears only when info exists, is active and the level is positive; an
        // active level 3 shows "3", level 0 hides it.
        if (vipInfo != null && vipInfo.active && vipInfo.lvl > 0) {
            vip.setVisibility(View.VISIBLE);
            vip.setText(String.valueOf(observerMember.vipInfo.lvl));
        } else {
            vip.setVisibility(View.GONE);
        }
        // A null or empty family icon hides the whole container; otherwise the image is loaded
        // with ico_family_default passed as the default resource.
        if (TextUtils.isEmpty(familyIcon)) {
            familyContainer.setVisibility(View.GONE);
        } else {
            familyContainer.setVisibility(View.VISIBLE);
            ImageUtils.loadUrlOrResource(familyContainer.getContext(), familyIcon, this.familyIcon, R.mipmap.ico_family_default);
        }
    }

    public void setPosition(int pos) {
        // Converted to a string because TextView.setText(int) would treat the number as a string
        // resource id.
        position.setText(Integer.toString(pos));
    }

    public final void bindInvite(@Nullable ServerActionInviteRoom serverActionInvite) {
        if (serverActionInvite == null) {
            return;
        }
        roomLevel.setText(WereWolfMessages.getFormattedString(R.string.string_werewolf_summoned_room_level, serverActionInvite.limit_level));

        // The level text is set even when hidden; a limit of 0 or less hides the line.
        roomLevel.setVisibility(serverActionInvite.limit_level > 0 ? View.VISIBLE : View.GONE);

        roomId.setText(serverActionInvite.room_id);
        // Current and total seat counts fill the formatted seat string in that order.
        seat.setText(WereWolfMessages.getFormattedString(R.string.string_werewolf_summoned_seat_tip, serverActionInvite.current, serverActionInvite.total));
        userHead.setUserHeadImageUrl(serverActionInvite.cover);
        roles.setText(serverActionInvite.roles);
        name.setText(serverActionInvite.name);
        // Replaced on every bind so the click always acts on the invite shown now, not one from an
        // earlier use of this recycled row.
        joinButton.setOnClickListener(view -> onJoinClick(serverActionInvite, view));
        // Cleared before the early return so a row reused for an invite with no role types shows
        // none, rather than the previous invite's icons.
        roleContainer.removeAllViews();
        List<String> roleTypes = serverActionInvite.role_types;
        if (roleTypes == null || roleTypes.isEmpty()) {
            return;
        }
        for (String type : serverActionInvite.role_types) {
            // Inflated without a parent; addView then gives it roleContainer's default layout
            // params.
            View iconView = LayoutInflater.from(roleContainer.getContext()).inflate(R.layout.layout_item_role_mini, null);
            ImageView imageView = iconView.findViewById(R.id.iv_head);
            // Passes true together with the role type to pick the tag icon resource.
            imageView.setImageResource(RoleViewHelper.getRoleTagIcon(true, type));
            roleContainer.addView(iconView);
        }
    }

    /**
     * Does nothing when no message is bound or it has no member; a member without an avatar box
     * gets its decoration cleared.
     */
    public final void refreshHeadDecor() {
        WereWolfGameMessage message = getMessage();
        if (message != null) {
            final WereWolfObserverMember observerMember = message.getMember();
            if (observerMember != null) {
                UserInfoResult.AvatarBox head = observerMember.avatar_box;
                if (head != null) {
                    headView.setHeadDecorate(head);
                } else {
                    headView.clearHeadDecorate();
                }
            }
        }
    }
}
