/*
 * Stores one single chat conversation row with the other user's id, name, image and sex embedded,
 * the last message text and times, and an unread count. Two rows are equal when their embedded
 * users share an id, whatever their primary keys.
 */
package com.cybemex.lib_datasource.bean;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

import app.lifecycle.AppEvent;

import app.util6.DateUtils2;

@Entity
public class SingleChat implements AppEvent {

    public static class ChatUserUI implements AppEvent{
        public String id = "";
        public String name = "";
        public String image = "";
        public int sex;
        
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChatUserUI ui = (ChatUserUI) o;
            // Equality uses id alone, so changes to name, image or sex do not affect it.
            return Objects.equals(id, ui.id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }

    @PrimaryKey(autoGenerate = true)
    public long primary_key;
    public String _id = "";
    public String last_msg_at = "";
    public long msg_time;//由 last_msg_at 解析出的时间
    public String last_read_at = "";
    public int unread_count = 0;//未读数量
    @Embedded
    public ChatUserUI ui = new ChatUserUI();
    public String last_msg_text = "";

    /**
     * 初始化时间
     */
    public void initTime(){
        // msg_time is not kept in step by itself, so this must run after last_msg_at changes for
        // the two to match.
        this.msg_time = DateUtils2.parseIsoTime(last_msg_at);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SingleChat that = (SingleChat) o;
        return Objects.equals(ui, that.ui);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ui);
    }
}
