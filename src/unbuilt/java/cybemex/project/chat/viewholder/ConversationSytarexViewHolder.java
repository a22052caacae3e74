/*
 * Renders a room-invitation chat bubble and acts on a tap on it. inflateContent must run first: it
 * picks the left or right layout and looks up every view the other methods touch. bindContent
 * reads the room type, id, password and game fields from the bound message. It then chooses the
 * title, icon, background and visible rows, and records in sudMatch whether the invite is
 * "sud_match". onClick reads that flag later to decide between handing a fixed link to
 * AppGotoManager and entering the room through ConversationContext.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.ImageLoader;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;

import cybemex.project.AppState;
import com.cybemex.lib_common.chat.ConversationContext;
import cybemex.project.chat.bean.ConversationMessage;
import cybemex.project.common.service.MessageTypes;
import cybemex.project.common.utils.AppGotoManager;
import cybemex.project.common.utils.MessageUtils;

public class ConversationSytarexViewHolder extends BaseConversationViewHolder implements View.OnClickListener {

    private ImageView iconView;
    private TextView titleView;
    private TextView roomIdView;
    private TextView roomPasswordView;
    private TextView roomSudView;
    private TextView goView;
    private TextView sudTitleView;

    private View rootView;

    private final int cornerRadius = ScreenUtils.dip2px(10f);
    private final int padding = cornerRadius;

    /**
     * Fixed link handed to AppGotoManager when a received "sud_match" invite is tapped; it carries
     * no room id or password from the message.
     */
    private final String inviteUrl = "https://app.example/?action=openRNPage&pageName=Championship&needLogin=true&type=1&closeNative=true&participate=true";

    /**
     * Set only by bindContent, and reset to false on every bind so a reused holder does not keep
     * the previous message's choice.
     */
    private boolean sudMatch = false;

    public ConversationSytarexViewHolder(ViewGroup parent, Context context, int viewHolderLayoutType) {
        super(parent, context, viewHolderLayoutType);
    }

    /**
     * Enters the room described by the bound message, passing its id, password and room type with
     * the source tag "chat". It runs as the callback once ConversationContext.load supplies a
     * context.
     */
    private void resendLeftMessage(ConversationContext context) {
        context.enterRoom(getData().getRoomId(), getData().getRoomPassword(), getData().getRoomType(), "chat");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rootView) {
            // Taps before a message is bound, or on a message without its bean, are ignored.
            if (getData() == null || getData().getMessageBean() == null) {
                return;
            }
            // While AppState reports a game in progress, a toast is shown and neither navigation
            // path runs.
            if (AppState.INSTANCE.isInGame()) {
                ToastUtils.show(MessageUtils.getString(R.string.mini_game_enter_error));
                return;
            }
            // A "sud_match" invite reacts only when it was received (left side), so tapping your
            // own sent invite does nothing. Every other type, "sud_train" included, enters the
            // room.
            if (sudMatch) {
                if (isLeftType()) {
                    AppGotoManager.Companion.sendAppGotoToReact(inviteUrl);
                }
            } else {
                ConversationContext.load(rootView.getContext(), context -> resendLeftMessage(context));
            }
        }
    }

    @Override
    public void registerListener() {

    }

    @Override
    protected void bindContent(ConversationMessage data) {
        String type = data.getRoomType();
        // Because holders are reused, each bind sets the listener again and restores the id,
        // password, title, sud text, go and sud title views to the default invite layout. Otherwise
        // a holder last bound to a sud invite would keep that layout.
        rootView.setOnClickListener(this);
        roomIdView.setVisibility(View.VISIBLE);
        roomPasswordView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        roomSudView.setVisibility(View.GONE);
        goView.setVisibility(View.GONE);
        sudTitleView.setVisibility(View.GONE);
        sudMatch = false;
        // The password row always shows the prefix followed by either the password, e.g. prefix
        // plus "1234", or the "no" string when the password is empty.
        if (!TextUtils.isEmpty(data.getRoomPassword())) {
            roomPasswordView.setText(MessageUtils.getString(R.string.conversation_room_psw) + data.getRoomPassword());
        } else {
            roomPasswordView.setText(MessageUtils.getString(R.string.conversation_room_psw) + MessageUtils.getString(R.string.str_no));
        }


        // An empty room id hides its row entirely instead of showing a bare label.
        if (!TextUtils.isEmpty(data.getRoomId())) {
            roomIdView.setVisibility(View.VISIBLE);
            roomIdView.setText(MessageUtils.getString(R.string.conversation_room_id) + data.getRoomId());
        } else {
            roomIdView.setVisibility(View.GONE);
        }
        // Default background for the bubble's side; both sud branches below replace it with their
        // own drawables.
        if (isLeftType()) {
            rootView.setBackgroundResource(R.drawable.ic_chat_sytarex_left);
        } else {
            rootView.setBackgroundResource(R.drawable.ic_chat_sytarex_right);
        }

        // The room type selects the title and icon, and MessageTypes.isHollowRoomType decides the
        // hollow case. A type matched by no branch falls through to the unknown-message text with
        // the id and password rows hidden.
        if (TextUtils.equals(type, "audio")) {
            titleView.setText(MessageUtils.getString(R.string.conversation_msg_room_invite, MessageUtils.getString(R.string.conversation_voice)));
            iconView.setImageResource(R.mipmap.share_voice_logo);
        } else if (MessageTypes.isHollowRoomType(type)) {
            titleView.setText(MessageUtils.getString(R.string.conversation_msg_room_invite, MessageUtils.getString(R.string.conversation_hollow)));
            iconView.setImageResource(R.mipmap.ico_leancloud_chat_invite);
        } else if (TextUtils.equals(type, "undercover")) {
            titleView.setText(MessageUtils.getString(R.string.conversation_msg_room_invite, MessageUtils.getString(R.string.conversation_spy)));
            iconView.setImageResource(R.mipmap.ico_leancloud_chat_invite);
        } else if (TextUtils.equals(type, "pair")) {
            titleView.setText(MessageUtils.getString(R.string.conversation_msg_room_invite, MessageUtils.getString(R.string.conversation_game_battle)));
            iconView.setImageResource(R.mipmap.ico_leancloud_chat_invite);
        } else if (TextUtils.equals(type, "fm")) {
            titleView.setText(MessageUtils.getString(R.string.conversation_msg_room_invite, MessageUtils.getString(R.string.conversation_fm)));
            iconView.setImageResource(R.mipmap.ico_fm_share_logo);
        } else if (TextUtils.equals(type, "hig_ludo")) {
            titleView.setText(MessageUtils.getString(R.string.conversation_msg_room_invite, MessageUtils.getString(R.string.conversation_chess)));
            iconView.setImageResource(R.drawable.ico_share_flight);
        } else if (TextUtils.equals(type, "sud_match")) {
            //sud比赛的情况
            sudMatch = true;
            //组装数据
            titleView.setTextColor(getContext().getColor(R.color.color_424242));
            // For "sud_match" the regular title, id and password rows become INVISIBLE rather than
            // GONE, so they keep their space while the sud title and sud text rows take over. The
            // go label appears only on received invites.
            titleView.setVisibility(View.INVISIBLE);
            roomIdView.setVisibility(View.INVISIBLE);
            roomPasswordView.setVisibility(View.INVISIBLE);
            sudTitleView.setVisibility(View.VISIBLE);
            roomSudView.setVisibility(View.VISIBLE);
            if (isLeftType()) {
                goView.setVisibility(View.VISIBLE);
                sudTitleView.setText(MessageUtils.getString(R.string.conversation_ta_sud_invites));
            } else {
                sudTitleView.setText(MessageUtils.getString(R.string.conversation_ta_sud_invites_ta));
            }
            // The game code changes only the icon: "ZHUOQIU2" gets share_sud_logo and any other
            // code the generic invite icon. Both cases use the same sud backgrounds.
            if (TextUtils.equals("ZHUOQIU2", data.getGameCode())) {
                iconView.setImageResource(R.drawable.share_sud_logo);
                if (isLeftType()) {
                    rootView.setBackgroundResource(R.drawable.ic_chat_sytarex_sud_left);
                } else {
                    rootView.setBackgroundResource(R.drawable.ic_chat_sytarex_sud_right);
                }
            } else {
                iconView.setImageResource(R.mipmap.ico_leancloud_chat_invite);
                if (isLeftType()) {
                    rootView.setBackgroundResource(R.drawable.ic_chat_sytarex_sud_left);
                } else {
                    rootView.setBackgroundResource(R.drawable.ic_chat_sytarex_sud_right);
                }
            }

        } else if (TextUtils.equals(type, "sud_train")) {
            //sud训练的情况
            //组装数据

            titleView.setTextColor(getContext().getColor(R.color.color_424242));
            // "sud_train" uses the same sud layout but fills the sud row from getSudContent and
            // loads its icon from getIconUrl. It leaves sudMatch false, so a tap enters the room.
            titleView.setVisibility(View.INVISIBLE);
            roomIdView.setVisibility(View.INVISIBLE);
            roomPasswordView.setVisibility(View.INVISIBLE);
            sudTitleView.setVisibility(View.VISIBLE);
            roomSudView.setVisibility(View.VISIBLE);
            roomSudView.setText(data.getSudContent());
            if (isLeftType()) {
                goView.setVisibility(View.VISIBLE);
                sudTitleView.setText(MessageUtils.getString(R.string.conversation_ta_sud_invites));
            } else {
                sudTitleView.setText(MessageUtils.getString(R.string.conversation_ta_sud_invites_ta));
            }
            ImageLoader.loadImage(context, data.getIconUrl(), iconView);
            if (isLeftType()) {
                rootView.setBackgroundResource(R.drawable.ic_chat_sytarex_sud_left);
            } else {
                rootView.setBackgroundResource(R.drawable.ic_chat_sytarex_sud_right);
            }
        } else {
            // Unknown types keep the title visible but hide the id and password rows.
            roomIdView.setVisibility(View.INVISIBLE);
            roomPasswordView.setVisibility(View.INVISIBLE);
            titleView.setText(R.string.avoscloud_unkown_message);
            iconView.setImageResource(R.mipmap.ico_leancloud_chat_invite);
        }
    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public void onRecycled() {

    }

    @Override
    protected void inflateContent(ViewGroup layoutContainer) {
        if (isLeftType()) {
            // The side's layout is chosen once, at inflation. attachToRoot false lets addView
            // below attach the view with wrap-content params.
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_conversation_msg_sytarex_viewholder, layoutContainer, false);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_conversation_msg_sytarex_viewholder_right, layoutContainer, false);
        }
        // The root is made clickable and focusable because it is the view onClick compares
        // against; bindContent attaches the listener to it.
        rootView.setClickable(true);
        rootView.setFocusable(true);
        titleView = rootView.findViewById(R.ViewIds.viewholder_sytarex_title);
        iconView = rootView.findViewById(R.ViewIds.viewholder_sytarex_icon);
        roomIdView = rootView.findViewById(R.ViewIds.viewholder_sytarex_room_id);
        roomPasswordView = rootView.findViewById(R.ViewIds.viewholder_sytarex_room_password);
        roomSudView = rootView.findViewById(R.ViewIds.viewholder_sytarex_room_sud);
        goView = rootView.findViewById(R.ViewIds.viewholder_sytarex_room_go);
        sudTitleView = rootView.findViewById(R.ViewIds.viewholder_sytarex_sud_title);
        layoutContainer.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
