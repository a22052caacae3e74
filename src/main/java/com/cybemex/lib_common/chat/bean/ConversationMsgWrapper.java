/*
 * Wraps a ConversationMsg with client-side display state: a bit mask of send and visibility flags,
 * a primary or alternate state value, and the message type copied at construction. The mark*
 * methods switch flags through removeFlags and addFlags, and the predicates read them through
 * hasFlags. The remaining getters read the nested payload with null-tolerant fallbacks, mostly
 * through ConversationMsg.fromAttrs.
 */
package com.cybemex.lib_common.chat.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class ConversationMsgWrapper {


    // 消息状态标识位
    public static final int FLAG_NONE      = 0;        // 无标记
    /**
     * Each flag is a single bit, so several can be set in flags at once.
     */
    public static final int FLAG_PENDING   = 1 << 0;   // 等待发送
    public static final int FLAG_SENT      = 1 << 1;   // 已发送
    public static final int FLAG_FAILED    = 1 << 2;   // 发送失败
    public static final int FLAG_REVOKED   = 1 << 3;   // 撤回
    public static final int FLAG_DELETED   = 1 << 4;   // 删除
    public static final int FLAG_HIDDEN    = 1 << 5;   // 隐藏

    public static final int FLAG_HIGHLIGHT      = 0x00000001; // 1
    public static final int FLAG_PINNED = 0x00000002; // 2

    @NonNull
    public final ConversationMsg msg;
    /**
     * Copied once from msg.getMsgType(), so later changes to cov_data.mType don't show up here.
     */
    public int msgType = -1;
    public int state = 1; // 1 主状态，2 备用状态
    /**
     * Starts at 0, with no flags set.
     */
    public int flags;


    /**
     * msg.getMsgType() throws if cov_data is null, so a wrapper can only be built around a message
     * that has it.
     */
    public ConversationMsgWrapper(@NonNull ConversationMsg msg) {
        this.msg = msg;
        this.msgType = msg.getMsgType();
    }

    public ConversationMsg getMsg() {
        return msg;
    }


    // 当前消息是否晚于另一条消息
    public boolean isNewerThan(ConversationMsgWrapper other) {
        if (other == null) return false;
        if (this.getMsg() == null || other.getMsg() == null) return false;

        // Equal created_at times count as not newer.
        return this.getMsg().isAfter(other.getMsg());
    }


    // 相同消息判断
    public boolean isSameMessage(ConversationMsgWrapper other) {
        if (other == null) return false;
        if (this.getMsg() == null || other.getMsg() == null) return false;
        return this.getMsg().isSame(other.getMsg());
    }


    public boolean isPendingOrRevoked() {
        return hasFlags(FLAG_PENDING) || hasFlags(FLAG_REVOKED);
    }

    public boolean isSentOrAcked() {
        // True when either the SENT bit or the DELETED bit is set.
        return hasFlags(FLAG_SENT) || hasFlags(FLAG_DELETED);
    }

    public boolean isHidden() {
        return hasFlags(FLAG_HIDDEN);
    }


    // ✅ 标记为已发送
    public void markSent() {
        //先移除pending
        removeFlags(FLAG_PENDING);
        // Example: flags PENDING|FAILED (5) become SENT (2). Other bits, such as HIDDEN, are kept.
        removeFlags(FLAG_FAILED);
        addFlags(FLAG_SENT);
    }

    // ❌ 标记为发送失败
    public void markFailed() {
        removeFlags(FLAG_PENDING);
        removeFlags(FLAG_SENT);
        // REVOKED, DELETED and HIDDEN bits are left as they were.
        addFlags(FLAG_FAILED);
    }

    // ⏳ 标记为待发送
    public void markPending() {
        removeFlags(FLAG_SENT);
        removeFlags(FLAG_FAILED);
        addFlags(FLAG_PENDING);
    }

    // 🗑️ 标记为删除
    public void markRevoked() {
        // Clears REVOKED and sets DELETED (16). SENT and the other bits stay, so isSentOrAcked
        // becomes true.
        removeFlags(FLAG_REVOKED);
        addFlags(FLAG_DELETED);
    }

    // 📝 标记为撤回
    public void markDeleted() {
        removeFlags(FLAG_DELETED);
        // Clears DELETED and SENT and sets REVOKED (8), so isPendingOrRevoked becomes true.
        removeFlags(FLAG_SENT);
        addFlags(FLAG_REVOKED);
    }

    /**
     * 重置标志位并只标记为隐藏，同时把消息时间刷新为当前时间。
     */
    public void markHiddenAndRefresh(){
        clearFlags();
        addFlags(FLAG_HIDDEN);
        // The new created_at changes the result of isNewerThan and of the time tier in isSame.
        msg.refreshCreateAt();
    }

    // 增加标志位
    public final void addFlags(int taskFlag){
        flags = flags | taskFlag;
    }

    // 移除标志位
    public final void removeFlags(int taskFlag){
        flags = flags & ~taskFlag;
    }

    // 设置标志位
    public void setFlags(int taskFlag){
        // Replaces the whole mask, dropping every bit that is not in taskFlag.
        flags = taskFlag;
    }

    // 初始化标记
    public final void clearFlags() {
        // ANDing with 0 clears every bit.
        flags &= FLAG_NONE;
    }

    // 判断是否是备用状态
    public boolean isAltState() {
        // resetState and switchToAltState only set 1 or 2, but the field is public. Any other
        // value makes both isAltState and isPrimaryState false.
        return state == 2;
    }
    public boolean isSent() {
        return hasFlags(FLAG_SENT);
    }

    public boolean isFailed() {
        return hasFlags(FLAG_FAILED);
    }

    public boolean isPrimaryState() {
        return state == 1;
    }

    // 重置为主状态
    public void resetState() {
        this.state = 1;
    }

    // 切换到备用状态
    public void switchToAltState() {
        this.state = 2;
    }



    // 判断是否包含某个特定的标记
    public final boolean hasFlags(int target) {
        // Every bit of target must be set: hasFlags(FLAG_PENDING | FLAG_SENT) needs both, and
        // hasFlags(0) is always true.
        return ((flags & target) == target);
    }

    /**
     * 获取 SYS_DATA 属性
     */
    public String getSysData() {
        try {
            // Returns null, not "", when attrs lacks SYS_DATA; "" comes back only when a link in
            // the chain is null.
            return msg.cov_data.data.attrs.get("SYS_DATA");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public long getFileLength() {
        try {
            // Gives 0 when file or meta is missing.
            return msg.cov_data.data.file.meta.length;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * 获取消息文件的地址
     *
     * @return String
     */
    public String getFileUrl() {
        try {
            String ret = msg.cov_data.data.file.url;
            // Maps both null and "" to "".
            return TextUtils.isEmpty(ret) ? "" : ret;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取消息文件的本地路径
     *
     * @return String
     */
    public String getFilePath() {
        try {
            String ret = msg.cov_data.data.file.path;
            return TextUtils.isEmpty(ret) ? "" : ret;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    public String getPrivacyCountdownTime() {
        // This attribute getter and those below it all go through fromAttrs, so a missing key or
        // payload gives "".
        return msg.fromAttrs("PRIVACY_COUNTDOWN_TIME");
    }

    public String getText() {
        try {
            String ret = msg.cov_data.data.text;
            return TextUtils.isEmpty(ret) ? "" : ret;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    public String getMiniGameType() {
        return msg.fromAttrs("MINI_GAME_TYPE");
    }

    public String getMiniGameName() {
        return msg.fromAttrs("MINI_GAME_NAME");
    }

    public String getMiniGameIcon() {
        return msg.fromAttrs("MINI_GAME_ICON");
    }

    public String getMiniCountdownTime() {
        return msg.fromAttrs("MINI_COUNTDOWN_TIME");
    }


    public String getGameType() {
        return msg.fromAttrs("GAME_TYPE");
    }

    public String getRoomPassword() {
        return msg.fromAttrs("ROOM_PASSWORD");
    }

    public String getRoomId() {
        return msg.fromAttrs("ROOM_ID");
    }

    public String getChildType() {
        return msg.fromAttrs("child_type");
    }

    public String getGiftType() {
        return msg.fromAttrs("GIFT_TYPE");
    }

    public String getGiftRebateData() {
        return msg.fromAttrs("GIFT_REBATE_DATA");
    }

    public String getGiftRebate() {
        return msg.fromAttrs("GIFT_REBATE");
    }

    /**
     * 礼物名字
     *
     * @return String
     */
    public String getGiftName() {
        return msg.fromAttrs("GIFT_NAME");
    }

    /**
     * 礼物图片
     *
     * @return String
     */
    public String getGiftImage() {
        return msg.fromAttrs("GIFT_IMAGE");
    }
}
