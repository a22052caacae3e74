/*
 * Extends ServerActionChat with the message author as msgUser, a debug string listing every field,
 * and a check for follow messages. Apart from msgUser, all fields printed by toString are
 * inherited from ServerActionChat.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import app.callback2.ActionModel;

public class ServerActionRoomChat extends ServerActionChat implements ActionModel {
    public EnterRoomResult.EnterRoomUserItem msgUser;

    /**
     * Puts msgUser first, then the inherited fields; string fields are wrapped in single quotes,
     * others go through their own toString, and string concatenation prints a null field as null
     * instead of throwing.
     */
    @Override
    public String toString() {
        return "ServerActionRoomChat{" +
                "msgUser=" + msgUser +
                ", message='" + message + '\'' +
                ", channel='" + channel + '\'' +
                ", uinfo=" + uinfo +
                ", pinfo=" + pinfo +
                ", gift=" + gift +
                ", image=" + image +
                ", to=" + to +
                ", from=" + from +
                ", emotion=" + emotion +
                ", emotionByFight=" + emotionByFight +
                ", systemTopicClient=" + systemTopicClient +
                ", display=" + display +
                ", group_image='" + group_image + '\'' +
                ", system_msg=" + system_msg +
                ", display_alert=" + display_alert +
                ", alert_title='" + alert_title + '\'' +
                ", type='" + type + '\'' +
                ", target_id='" + target_id + '\'' +
                ", lottery_icon='" + lottery_icon + '\'' +
                ", barrage=" + barrage +
                ", awardName='" + awardName + '\'' +
                ", broadcast=" + broadcast +
                ", chat_type=" + chat_type +
                ", send_type='" + send_type + '\'' +
                ", pk_data=" + pk_data +
                ", position=" + position +
                '}';
    }

    /**
     * TextUtils.equals checks references first and then equals on non-null values, so a null type
     * returns false and only the exact string follow_users returns true.
     */
    public boolean isFollowMsg() {
        return android.text.TextUtils.equals(type, "follow_users");
    }
}
