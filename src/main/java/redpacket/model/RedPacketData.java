/*
 * Plain mutable holder for one red packet: identifier, sender, title, message, opened flag,
 * timestamp and its RedPacketConfig. Every field is public, so callers can read or assign it
 * directly or through the matching getter and setter, which add no checks or conversions.
 */
package redpacket.model;

import cybemex.redpacket.model.RedPacketConfig;

/**
 * 红包数据类
 * 用于表示红包的详细信息，包括红包ID、发送者、标题、留言、是否已开、发送时间等
 */
public class RedPacketData {

    public String id; // 红包ID
    public String sender; // 发送者
    public String title; // 标题
    public String message; // 留言
    /**
     * Defaults to false, so a packet reads as unopened until setOpened(true) or a direct
     * assignment.
     */
    public boolean opened; // 是否已开
    /**
     * Stays 0 when never set; no unit is fixed by this class.
     */
    public long time; // 发送时间
    public RedPacketConfig config; // 红包配置

    /**
     * Returns the stored config as is, null if none was ever set.
     */
    public RedPacketConfig getConfig() {
        return config;
    }


    /**
     * 获取发送时间
     *
     * @return 发送时间
     */
    public long getTime() {
        return time;
    }

    /**
     * 获取留言
     *
     * @return 留言
     */
    public String getMessage() {
        return message;
    }


    /**
     * 获取红包ID
     *
     * @return 红包ID
     */
    public String getId() {
        return id;
    }

    /**
     * 获取发送者
     *
     * @return 发送者
     */
    public String getSender() {
        return sender;
    }

    /**
     * 获取标题
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }


    /**
     * 判断是否已开红包
     *
     * @return 是否已开
     */
    public boolean isOpened() {
        return opened;
    }

    public void setConfig(RedPacketConfig config) {
        this.config = config;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public void setMessage(String message) {
        this.message = message;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

}
