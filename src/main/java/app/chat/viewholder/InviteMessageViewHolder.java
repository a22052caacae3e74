/*
 * Renders an invitation to a voice or game room. Binding picks the title and icon from the
 * message's game type and fills the room id and password lines, and a tap on the card asks the
 * ConversationContext to enter that room. Unknown types hide the details and show the generic
 * unknown-message text. The tap is refused with a toast while RoomGameChecker.hasGameType() is
 * true.
 */
package app.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import app.config2.RoomGameChecker;
import app.toolkit.ToastUtils;
import utils.WereWolfServicesHelper;

public class InviteMessageViewHolder extends ConversationViewHolder implements View.OnClickListener {

    public View itemView;
    public TextView titleView;
    public ImageView iconView;
    public TextView roomIdView;
    public TextView passwordView;

    public InviteMessageViewHolder(@NonNull ViewGroup parent, @NonNull Context context, int viewType) {
        super(parent, context, viewType);
    }


    @Override
    public void inflateContent(@NonNull ViewGroup parent) {
        // Both side layouts must define the four ids read below.
        if (isLeft()) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_sytarex_viewholder_left, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_sytarex_viewholder_right, parent, false);
        }
        parent.addView(itemView);
        // The whole card is the click target; onClick compares against this view.
        itemView.setClickable(true);
        itemView.setFocusable(true);
        titleView = itemView.findViewById(R.id.viewholder_sytarex_title);
        iconView = itemView.findViewById(R.id.viewholder_sytarex_icon);
        roomIdView = itemView.findViewById(R.id.viewholder_sytarex_room_id);
        passwordView = itemView.findViewById(R.id.viewholder_sytarex_room_password);
    }

    @Override
    public void onPlay() {

    }

    @Override
    public void bindContent(@NonNull ConversationMsgWrapper wrapper) {
        String gameType = wrapper.getGameType();
        // The type is stored on the view so onClick can skip an empty type without reading the
        // message again.
        itemView.setTag(gameType);
        itemView.setOnClickListener(this);
        // Visibilities are reset on every bind because the unknown-type branch below hides these
        // views, and a recycled holder would otherwise keep them hidden.
        iconView.setVisibility(View.VISIBLE);
        passwordView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(wrapper.getRoomPassword())) {
            // The label is a localized prefix followed by the raw password, or a separate
            // localized text when there is none.
            passwordView.setText(OnlineStatusFormatter.getLocalizedString(R.string.conversation_room_psw) + wrapper.getRoomPassword());
        } else {
            passwordView.setText(OnlineStatusFormatter.getLocalizedString(R.string.conversation_room_psw_none));
        }
        roomIdView.setVisibility(View.VISIBLE);
        // The room id text is cleared when no id is present.
        if (!TextUtils.isEmpty(wrapper.getRoomId())) {
            roomIdView.setText(OnlineStatusFormatter.getLocalizedString(R.string.conversation_room_id) + wrapper.getRoomId());
        } else {
            roomIdView.setText("");
        }
        // The first matching type wins; "audio" is tested before the werewolf check. Each known
        // type sets its own title and icon.
        if (TextUtils.equals(gameType, "audio")) {
            titleView.setText(R.string.str_voice_invite);
            iconView.setImageResource(R.drawable.ic_chat_game_sytarex);
        } else if (WereWolfServicesHelper.isWereWolfEnabled(gameType)) {
            titleView.setText(R.string.str_game_invite);
            iconView.setImageResource(R.drawable.ic_chat_game_sytarex);
        } else if (TextUtils.equals(gameType, "undercover")) {
            titleView.setText(R.string.str_game_invite);
            iconView.setImageResource(R.drawable.ic_chat_game_sytarex);
        } else if (TextUtils.equals(gameType, "pair")) {
            titleView.setText(R.string.room_mini_game);
            iconView.setImageResource(R.drawable.ic_chat_game_sytarex);
        } else if (TextUtils.equals(gameType, "fm")) {
            titleView.setText(R.string.str_fm_invite);
            iconView.setImageResource(R.drawable.ic_chat_game_sytarex);
        } else if (TextUtils.equals(gameType, "solo_sing")) {
            titleView.setText(R.string.str_rob_sing_room);
            iconView.setImageResource(R.drawable.ic_chat_game_sytarex);
        } else if (TextUtils.equals(gameType, "fly_chess_ludo")) {
            titleView.setText(R.string.ludo_title);
            iconView.setImageResource(R.drawable.ic_chat_game_sytarex);
        } else {
            // INVISIBLE keeps the space of the room id and password lines in the layout, while
            // GONE removes the icon entirely.
            iconView.setVisibility(View.GONE);
            roomIdView.setVisibility(View.INVISIBLE);
            passwordView.setVisibility(View.INVISIBLE);
            titleView.setText(R.string.avoscloud_unkown_message);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == itemView) {
            // The tag is the String set in bindContent and may be null; TextUtils.isEmpty handles
            // that case.
            String tag = (String) v.getTag();
            if (!TextUtils.isEmpty(tag) && getMessage() != null && getMessage().getMsg() != null) {
                // An existing game type blocks entering another room, and the user only sees the
                // error toast.
                if (RoomGameChecker.INSTANCE.hasGameType()) {
                    ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.mini_game_enter_error));
                    return;
                }
                // withContext hands the ConversationContext found for the card's context to this
                // callback.
                ConversationContext.withContext(itemView.getContext(), context -> {
                    resendMessageLeft(context);
                });
            }
        }
    }

    private void resendMessageLeft(@NonNull ConversationContext context) {
        // Room id, password and game type are read from the current message rather than from the
        // tag.
        context.notifyEnterRoom(getMessage().getRoomId(), getMessage().getRoomPassword(), getMessage().getGameType());
    }


    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }
}
