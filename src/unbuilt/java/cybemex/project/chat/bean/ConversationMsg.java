/*
 * One chat message, either received or sent, with its routing ids, a cov_data payload (type,
 * client message id, and a Data body of text, file, link fields and string attrs), a created_at
 * time string, and local-only fields. Getters reach into cov_data.data.attrs for the sender's id,
 * name, icon and sex, and forkUser builds a ConversationUser from them. isSame and
 * compareMsg/isAfter decide identity and ordering for message lists. getClientType and
 * getServerType choose the ConversationMsgRequest type strings from the feedback flag and cType.
 * Many getters catch exceptions and fall back to "" or false, but several read the nested chain
 * unguarded and throw if cov_data, data or attrs is null.
 */
package cybemex.project.chat.bean;

import android.text.TextUtils;

import com.garteria.DateUtils2;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import bean.BaseBean2;

public class ConversationMsg implements BaseBean2 {

    public String from_id;//for p2p
    public String to_id;//for p2p
    public String gid;//for group

    public ConversationMsgData cov_data;

    /**
     * Starts at -1, which isGroup reads as not a group, so getClientType picks the P2P type until
     * cType is set to 2.
     */
    public int cType = -1;
    public String _id = "";
    /**
     * Filled with the current time string at construction, so a message built locally always has a
     * comparable time; refreshCreateAt resets it later.
     */
    public String created_at = DateUtils2.getNowTimeString();


    public String readed_at;

    /**
     * 意见建议
     * 设置为  true
     */
    public boolean isFeedBack = false;

    /**
     * 本地字段，不会参与到网络请求中
     */
    public transient String client_conversationId = "";
    /**
     * A new random UUID per instance; getLocalId returns it, and only setLocalId replaces it.
     */
    public transient String client_msg_id = UUID.randomUUID().toString();

    public boolean isLastMsg = false;


    public static class ConversationMsgData implements BaseBean2 {
        public int mType;
        public String cMsgId;
        public Data data;

        /**
         * 从 msg 结构里面获取数据
         */
        public String fromAttrs(String key) {
            // A null data or attrs throws inside the try and a missing key yields null; both cases
            // end up as "".
            String ret = "";
            try {
                ret = this.data.attrs.get(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret != null ? ret : "";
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
     * Body of a message; which fields are filled depends on the message kind, and the sender
     * details live in attrs under keys such as USER_ID and USER_NAME.
     */
    public static class Data implements BaseBean2 {
        public File file;//文件消息
        public String text = "";//文本消息

        public String title = "";//标题类型
        public String image = "";//图片类型
        public String url = "";//跳转链接
        public String event = "";
        public String action_type = "";//跳转类型

        public String words = "";
        public HashMap<String, String> attrs;
        public Params params;
        public HashMap<String, String> to_info;

        /**
         * 该消息是否是发从 rn 层发送过来的
         */
        public boolean fromRnSend;

        /**
         * 撤回标志
         * 0 未撤回
         * 1 已撤回
         */
        public int recallFlag = 0;


        @Override
        public String toString() {
            return "Data{" +
                    "file=" + file +
                    ", text='" + text + '\'' +
                    ", attrs=" + attrs +
                    ", recallFlag=" + recallFlag +
                    ", to_info=" + to_info +
                    '}';
        }


        public static class Params implements BaseBean2 {
            public String status;
            public long birthday_time;
            public String birthday_str;
            public String event_id;
            public String theme_type;
            public List<Long> valid_send_times;

            public String discount_id;
        }
    }

    /**
     * path is transient, so it stays on the device and is read and written through
     * getLocalFilePath and setLocalFilePath.
     */
    public static class File implements BaseBean2 {
        public Meta meta;
        public String oId;
        public transient String path;
        public String url;

        @Override
        public String toString() {
            return "File{url='" + url + "', old='" + oId + "', meta=" + meta + "}";
        }

        public static class Meta implements BaseBean2 {
            public String format;
            public int height;
            public long length;
            public long size;
            public int width;

            @Override
            public String toString() {
                return "Meta{size=" + size + ", format='" + format + "', width=" + width + ", height=" + height + "}";
            }
        }
    }

    /**
     * Unguarded: throws NullPointerException when cov_data is null.
     */
    public int getMsgType() {
        return this.cov_data.mType;
    }

    /**
     * Sex comes from getMsgUserSex. A missing USER_SEX key gives null, which is replaced by "0". A
     * missing attrs map gives "2". A non-numeric value makes parseInt throw. The id, name and icon
     * getters also throw if attrs is absent.
     */
    public ConversationUser forkUser() {
        ConversationUser user = new ConversationUser();
        user.userId = this.getMsgUserId();
        String sex = getMsgUserSex();
        sex = sex != null ? sex : "0";
        user.userSex = Integer.parseInt(sex);
        user.userName = getMsgUserName();
        user.userHead = getMsgUserIcon();
        return user;
    }


    /**
     * Returns -1 when b is null or either time fails to parse, which a caller cannot tell from
     * "this is earlier". Otherwise it returns Date.compareTo: for example 10:00 against 10:05
     * gives a negative value, and equal times give 0.
     */
    public int compareMsg(ConversationMsg b) {
        int result = -1;
        if (b == null) {
            return result;
        }
        try {
            String at = this.created_at;
            String bt = b.created_at;
            Date da = DateUtils2.parseDate(at);
            Date db = DateUtils2.parseDate(bt);
            result = da.compareTo(db);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取消息的时间戳
     */
    public long getMsgTimeLong() {
        // If created_at cannot be parsed, the current clock time is returned, so such a message
        // sorts as if it were just created.
        long ret = 0;
        try {
            ret = DateUtils2.parseDate(this.created_at).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            ret = System.currentTimeMillis();
        }
        return ret;
    }

    /**
     * 该消息是否有 to 信息
     */
    public boolean hasToUserInfo() {
        // Returns true only when to_info exists and has at least one entry; a missing cov_data or
        // data is caught and reported as false.
        try {
            return this.cov_data.data.to_info != null ? !this.cov_data.data.to_info.isEmpty() : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public String getToUserInfoUserId() {
        // Returns "" when to_info is null or the chain throws, but null when to_info exists
        // without a USER_ID key.
        String userTo = "";
        try {
            if (this.cov_data.data.to_info != null) {
                userTo = this.cov_data.data.to_info.get("USER_ID");
            } else {
                userTo = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userTo;
    }

    /**
     * These attrs getters have no null guard: a missing cov_data, data or attrs throws, and a
     * missing key returns null.
     */
    public String getMsgUserId() {
        return this.cov_data.data.attrs.get("USER_ID");
    }

    public String getMsgUserIcon() {
        return this.cov_data.data.attrs.get("USER_ICON");
    }

    public String getMsgUserName() {
        return this.cov_data.data.attrs.get("USER_NAME");
    }

    public String getMsgUserSex() {
        // Falls back to "2" only when reading attrs throws; if attrs exists but lacks USER_SEX,
        // the result is null.
        String ret = "2";
        try {
            ret = this.cov_data.data.attrs.get("USER_SEX");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String getRoomId() {
        String ret = "";
        // Guards data and attrs but not cov_data; returns null when attrs exists but has no
        // CHAT_AT_ROOM_ID.
        ret = this.cov_data.data != null && this.cov_data.data.attrs != null ? this.cov_data.data.attrs.get("CHAT_AT_ROOM_ID") : "";
        return ret;
    }

    public String getMsgTitle() {
        String ret = "";
        try {
            // A missing cov_data or data gives ""; otherwise the field is returned as is, so a
            // title set to null comes back null.
            ret = this.cov_data.data.title;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String getMsgText() {
        String ret = "";
        try {
            ret = this.cov_data.data.text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String fromAttrs(String key) {
        String ret = "";
        try {
            // The outer catch covers a null cov_data; the inner ConversationMsgData.fromAttrs
            // already handles a null data or attrs.
            ret = this.cov_data.fromAttrs(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret != null ? ret : "";
    }


    /**
     * Group only when cType is exactly 2; the default -1 and a P2P value of 1 both give false.
     */
    public boolean isGroup() {
        return this.cType == 2;
    }


    /**
     * 获取本地使用的 id
     */
    public String getLocalId() {
        return this.client_msg_id;
    }


    public String getClientId() {
        // Unguarded read of cov_data.cMsgId; this is the id that isSame falls back to when server
        // ids are missing.
        return this.cov_data.cMsgId;
    }

    /**
     * 注意该方法有大坑，调用前需要注意，
     * 一般情况下不需要调用。
     * <p>
     * 【注意该方法调用之后，会修改客户端维护的 ID】
     */
    public void setLocalId(String id) {
        this.client_msg_id = id;
    }


    /**
     * 获取服务器消息id
     */
    public String getServerId() {
        return this._id;
    }


    /**
     * 是否是意见反馈
     */
    public boolean isFeedBack() {
        return isFeedBack;
    }


    public void setFeedBack(boolean isFeedback) {
        this.isFeedBack = isFeedback;
    }


    /**
     * 设置消息类型
     */
    public void setMsgType(int type) {
        // Throws if cov_data is null.
        this.cov_data.mType = type;
    }


    /**
     * 判断两个消息是否一致
     */
    public boolean isSame(ConversationMsg target) {
        // Identity is decided by the first id that both messages have non-empty: the server _id,
        // then the client cMsgId, then created_at. For example, A with _id "a1" and B with _id ""
        // but the same cMsgId match on cMsgId. A message with a null cov_data never matches
        // anything.
        if (target == null) {
            return false;
        }
        if (this.cov_data != null && target.cov_data != null) {
            if (!TextUtils.isEmpty(_id) && !TextUtils.isEmpty(target._id)) {
                return TextUtils.equals(_id, target._id);
            } else if (!TextUtils.isEmpty(getClientId()) && !TextUtils.isEmpty(target.getClientId())) {
                return TextUtils.equals(getClientId(), target.getClientId());
            } else if (!TextUtils.isEmpty(created_at) && !TextUtils.isEmpty(target.created_at)) {
                return TextUtils.equals(created_at, target.created_at);
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 是否在目标时间之后
     */
    public boolean isAfter(ConversationMsg msg) {
        // The comparison is strict, so equal timestamps give false; a null argument or an
        // unparseable time also gives false.
        if (msg == null) {
            return false;
        }
        try {
            return DateUtils2.parseDate(this.created_at).after(DateUtils2.parseDate(msg.created_at));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取客户端需要传递的 type
     */
    public String getClientType() {
        // The feedback flag is checked first, so a feedback message in a group still uses
        // FB_TYPEC.
        if (isFeedBack()) {
            return ConversationMsgRequest.FB_TYPEC;
        }
        return isGroup() ? ConversationMsgRequest.P2G_TYPEC : ConversationMsgRequest.P2P_TYPEC;

    }


    /**
     * 获取服务器端传过来的 type
     */
    public String getServerType() {
        // Same precedence as getClientType, but it returns the server-side constants.
        if (isFeedBack()) {
            return ConversationMsgRequest.FB_TYPES;
        }
        return isGroup() ? ConversationMsgRequest.P2G_TYPES : ConversationMsgRequest.P2P_TYPES;
    }

    public String getMsgTypeFromAttrs() {
        return this.fromAttrs("MSG_TYPE");
    }

    public String getPrivacyHint() {
        // Unguarded: throws if cov_data, data or attrs is null, and returns null when the key is
        // absent.
        return this.cov_data.data.attrs.get("privacy_hint");
    }


    /**
     * 获取本地文件路径
     */
    public String getLocalFilePath() {
        // Returns "" when any link of the cov_data→data→file chain is missing; a present file
        // whose path was never set returns null.
        if (this.cov_data != null) {
            if (this.cov_data.data != null) {
                if (this.cov_data.data.file != null) {
                    return this.cov_data.data.file.path;
                }
            }
        }
        return "";
    }


    /**
     * Overwrites created_at with now, which changes the results of compareMsg, isAfter and
     * getMsgTimeLong, and the created_at fallback in isSame.
     */
    public void refreshCreateAt() {
        this.created_at = DateUtils2.getNowTimeString();
    }


    /**
     * 设置本地文件路径
     */
    public void setLocalFilePath(String path) {
        // Does nothing when there is no file object to hold the path.
        if (this.cov_data != null) {
            if (this.cov_data.data != null) {
                if (this.cov_data.data.file != null) {
                    this.cov_data.data.file.path = path;
                }
            }
        }
    }

    /**
     * 是否是强提醒消息
     */
    public boolean isHelloMsg() {
        boolean isHelloMsg = false;
        // SHOW_BIG_IMG must parse to exactly 1. "1" gives true; "", "0", "abc" or a missing key
        // give false, because the parse failure is swallowed.
        try {
            String showBigImg = this.fromAttrs("SHOW_BIG_IMG");
            isHelloMsg = Integer.parseInt(showBigImg) == 1;
        } catch (Exception e) {

        }
        return isHelloMsg;
    }

    public boolean isWithdrawMsg() {
        boolean isWithdrawMsg = false;
        // recallFlag 1 means recalled; any other value, or a missing cov_data or data, gives
        // false.
        try {
            int recallFlag = this.cov_data.data.recallFlag;
            isWithdrawMsg = recallFlag == 1;
        } catch (Exception e) {
        }
        return isWithdrawMsg;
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
