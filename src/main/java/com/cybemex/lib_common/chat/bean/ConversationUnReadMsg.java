/*
 * Holds the last message of an unread conversation, with at as a UTC time string. getMsgTimeLong
 * falls back to the current time when at can't be parsed. fromAttrs returns "" when msg, its data,
 * attrs or the key is missing.
 */
package com.cybemex.lib_common.chat.bean;

import java.text.ParseException;

import app.callback2.ActionModel;

import app.toolkit.DateToolKit;

public class ConversationUnReadMsg implements ActionModel
{
    public String at;
    public String from;
    public String id;
    public ConversationMsg.ConversationMsgData msg;

    public long getMsgTimeLong() {
        try {
            return DateToolKit.parseUtcTime(this.at).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    public String fromAttrs(String key) {
        String ret = "";
        try {
            ret = msg.fromAttrs(key);
            return ret == null ? "" : ret;
        } catch (Exception e) {
            e.printStackTrace();
            return ret;
        }
    }
}
