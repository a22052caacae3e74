/*
 * Models one chat message as it is sent to or received from the server. The payload is nested as
 * cov_data, then data, then attrs, file and to_info. Most getters walk that chain inside try/catch
 * and fall back to "" or false when a link is null; getMsgType, the getMsgUser* getters and
 * getPrivacyHint do not guard. Timestamps are UTC strings that DateToolKit parses for ordering,
 * and isSame matches a local copy to its server echo by server ID, then client ID, then time.
 */
package com.cybemex.lib_common.chat.bean;

import android.text.TextUtils;

import com.cybemex.lib_datasource.UserVipInfo;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import app.callback2.ActionModel;

import app.toolkit.DateToolKit;

/**
 * 发送经过服务器转发的消息体结构
 * <p>
 * 动作	            p2p 单聊，feedback ，group 的消息结构（消息本体）
 * 操作/方向	            cs
 * action type (c) H5	cs_cp2p/cs_cfb/cs_cgrp
 * action type (s)	    cs_cp2p_sr/cs_cfb_sr/cs_cgrp_sr
 */

public class ConversationMsg implements ActionModel {
    /**
     * Only 2 counts as group here. The default -1 and any other value fall through to the p2p type
     * strings.
     */
    public int cType = -1;//消息类型，支持 p2p 单聊、Group 群聊、FeedBack 反馈消息
    public String _id = "";//消息 ID，服务端消息的唯一标识（C端收发参考）
    public String from_id;//发起 user ID
    public String to_id;//收消息人的 user ID
    /**
     * Stamped with the current UTC time when the object is built, so a new outgoing message has a
     * time before the server assigns one.
     */
    public String created_at = DateToolKit.getCurrentUtcTime();//消息发起时间
    public String readed_at;//消息被读时间
    public ConversationMsgData cov_data;//消息数据
    public String gid;//用户组 ID

    private boolean timeShow = true;
    public boolean isFeedBack = false;
    /**
     * Transient, so a serializer that honours the modifier leaves these local-only fields out.
     * client_msg_id gets a fresh random UUID for each instance.
     */
    public transient String client_conversationId = "";
    public transient String client_msg_id = UUID.randomUUID().toString();

    public boolean isGroup() {
        return this.cType == 2;
    }

    public boolean isFeedBack() {
        return this.isFeedBack;
    }

    public void setFeedBack(boolean feedBack) {
        this.isFeedBack = feedBack;
    }

    /**
     * 刷新消息发送的时间
     */
    public void refreshCreateAt() {
        this.created_at = DateToolKit.getCurrentUtcTime();
    }

    public String getLocalId() {
        return this.client_msg_id;
    }

    public void setLocalId(String localId) {
        this.client_msg_id = localId;
    }

    /**
     * A null cov_data or data gives "" instead of an exception.
     */
    public String getMsgText() {
        try {
            return this.cov_data.data.text;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean hasToUserInfo() {
        try {
            // True only for a non-null, non-empty to_info map; a missing cov_data or data also
            // gives false.
            if (null != this.cov_data.data.to_info) {
                return !this.cov_data.data.to_info.isEmpty();
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getToUserInfoUserId() {
        try {
            if (null != this.cov_data.data.to_info) {
                // Returns null, not "", when to_info exists but has no USER_ID key.
                return this.cov_data.data.to_info.get("USER_ID");
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isHelloMsg() {
        try {
            // An absent key yields "", parseInt throws on it, and the catch turns that into false.
            // Only the value "1" gives true.
            int desc = Integer.parseInt(fromAttrs("SHOW_BIG_IMG"));
            return desc == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unguarded: this throws NullPointerException if cov_data is null, which also makes the
     * ConversationMsgWrapper constructor throw.
     */
    public int getMsgType() {
        return this.cov_data.mType;
    }

    public String getMsgUserId() {
        // This getter and the three after it throw when cov_data, data or attrs is null, and
        // return null for a missing key.
        return this.cov_data.data.attrs.get("USER_ID");
    }

    public String getMsgUserName() {
        return this.cov_data.data.attrs.get("USER_NAME");
    }

    public String getMsgUserIcon() {
        return this.cov_data.data.attrs.get("USER_ICON");
    }

    public String getMsgUserSex() {
        return this.cov_data.data.attrs.get("USER_SEX");
    }

    public ConversationUser forkUser() {
        ConversationUser user = new ConversationUser();
        user.userId = getMsgUserId();
        // A missing USER_SEX becomes 0, but a non-numeric value such as "m" throws
        // NumberFormatException out of forkUser.
        user.userSex = Integer.parseInt(getMsgUserSex() == null ? "0" : getMsgUserSex());
        user.userName = getMsgUserName();
        user.userHead = getMsgUserIcon();
        return user;
    }

    public String getMsgTypeFromAttrs() {
        return fromAttrs("MSG_TYPE");
    }

    public long getMsgTimeLong() {
        try {
            // If created_at can't be parsed, the current time is used instead, so a bad timestamp
            // sorts as the newest message.
            return DateToolKit.parseUtcTime(this.created_at).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    public boolean getTimeShow() {
        return this.timeShow;
    }

    public void setTimeShow(boolean show) {
        this.timeShow = show;
    }

    public int compareMsg(ConversationMsg msg) {
        // A null argument and a parse failure both give -1, the same result as this message being
        // earlier.
        if (null == msg) return -1;
        try {
            Date self = DateToolKit.parseUtcTime(this.created_at);
            Date other = DateToolKit.parseUtcTime(msg.created_at);
            return self.compareTo(other);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean isAfter(ConversationMsg msg) {
        if (null == msg) return false;
        try {
            // Strictly after: equal times give false, and so do a null argument and a parse
            // failure.
            Date self = DateToolKit.parseUtcTime(this.created_at);
            Date other = DateToolKit.parseUtcTime(msg.created_at);
            return self.after(other);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    // 依次按服务端 ID、客户端 ID、发送时间判断是否为同一条消息
    public boolean isSame(ConversationMsg msg) {
        if (null == msg) return false;
        // Both messages need cov_data, or they never match. The first tier where both values are
        // non-empty decides, and later tiers are not tried. For example, if the server IDs are "a"
        // and "b", the result is false even when the cMsgId values are equal.
        if (this.cov_data != null && msg.cov_data != null) {
            if (!TextUtils.isEmpty(this._id) && !TextUtils.isEmpty(msg._id)) {
                return TextUtils.equals(this._id, msg._id);
            }
            if (!TextUtils.isEmpty(getClientId()) && !TextUtils.isEmpty(msg.getClientId())) {
                return TextUtils.equals(getClientId(), msg.getClientId());
            }
            if (!TextUtils.isEmpty(this.created_at) && !TextUtils.isEmpty(msg.created_at)) {
                return TextUtils.equals(this.created_at, msg.created_at);
            }
        }
        return false;
    }

    //类型 ：
    // s—— 是指服务器下发，c—— 是指客户端
    public String getServerId() {
        return this._id;
    }

    public String getClientId() {
        // Throws if cov_data is null; isSame checks for that before calling it.
        return this.cov_data.cMsgId;
    }

    public String getServerType() {
        // Feedback is checked before group, so a feedback message with cType 2 still maps to
        // FB_TYPES.
        if (isFeedBack()) {
            return ConversationMsgRequest.FB_TYPES;
        }

        if (isGroup()) {
            return ConversationMsgRequest.P2G_TYPES;
        }

        return ConversationMsgRequest.P2P_TYPES;
    }

    public String getClientType() {
        // Uses the same priority as getServerType: feedback, then group, then p2p.
        if (isFeedBack()) {
            return ConversationMsgRequest.FB_TYPEC;
        }

        if (isGroup()) {
            return ConversationMsgRequest.P2G_TYPEC;
        }

        return ConversationMsgRequest.P2P_TYPEC;
    }

    // 聊天消息
    public static class Data implements ActionModel {
        public File file;
        public String text = "";
        public HashMap<String, String> attrs;
        public HashMap<String, String> to_info;
        public String avatar_box_type = "";
        public String message_box_type = "";
        public UserVipInfo vipInfo;

        @Override
        public String toString() {
            return "Data{" +
                    "file=" + file +
                    ", text='" + text + '\'' +
                    ", attrs=" + attrs +
                    ", to_info=" + to_info +
                    ", avatar_box_type='" + avatar_box_type + '\'' +
                    ", message_box_type='" + message_box_type + '\'' +
                    ", vipInfo=" + vipInfo +
                    '}';
        }
    }

    public String getPrivacyHint() {
        // Unguarded like the getMsgUser* getters: it returns null for a missing key and throws on
        // a null link.
        return cov_data.data.attrs.get("privacy_hint");
    }

    public static class File implements ActionModel {
        /**
         * Local file path, used when showing a file before it is uploaded. It is transient and is
         * not printed by toString.
         */
        public transient String path;// 本地文件路径
        public String url;
        public String oId;
        public File.Meta meta;

        @Override
        public String toString() {
            return "File{" +
                    "url='" + url + '\'' +
                    ", old='" + oId + '\'' +
                    ", meta=" + meta +
                    '}';
        }

        public static class Meta implements ActionModel {
            public long size;
            public long length;
            public String format;
            public int width;//图片宽度
            public int height;//图片高度

            @Override
            public String toString() {
                return "Meta{" +
                        "size=" + size +
                        ", format='" + format + '\'' +
                        ", width=" + width +
                        ", height=" + height +
                        '}';
            }
        }
    }

    public static class ConversationMsgData implements ActionModel {
        public String cMsgId;// 客户端自己定义的消息id，用于后面客户端自己的消息更新
        public int mType;//消息类型
        public Data data;//消息体

        public String fromAttrs(String key) {
            try {
                // A null data or attrs is caught, and a missing key maps to "", so callers never
                // get null.
                String ret = data.attrs.get(key);
                return ret == null ? "" : ret;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public String toString() {
            return "ConversationMsgData{" +
                    "mType=" + mType +
                    ", data=" + data +
                    '}';
        }
    }

    /**
     * 本地文件路径
     *
     * @return String
     */
    public String getLocalFilePath() {
        try {
            // Any null link gives "", without logging.
            return cov_data.data.file.path;
        } catch (Exception e) {
            return "";
        }
    }

    public void setLocalFilePath(String path) {
        try {
            // Does nothing when cov_data, data or file is null, so the path is stored only once a
            // File object exists.
            cov_data.data.file.path = path;
        } catch (Exception e) {
        }
    }

    public String fromAttrs(String key) {
        String ret = "";
        try {
            // Adds a catch for a null cov_data, so any break in the chain gives "".
            ret = cov_data.fromAttrs(key);
            return ret == null ? "" : ret;
        } catch (Exception e) {
            e.printStackTrace();
            return ret;
        }
    }

    @Override
    public String toString() {
        return "ConversationMsg{" +
                "from_id='" + from_id + '\'' +
                ", to_id='" + to_id + '\'' +
                ", cov_data=" + cov_data +
                '}';
    }
}
