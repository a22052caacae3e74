/*
 * Room entity for one-to-one conversation summaries, with the partner's id, name, image and sex
 * embedded as columns. Two chats are equal when their partners' ids match.
 */
package cybemex.project.common.friend.dao;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.util6.DateUtils2;

import java.util.Objects;

import bean.BaseBean2;

@Entity
public class SingleChat implements BaseBean2 {

    @PrimaryKey(autoGenerate = true)
    public long primary_key;

    public String _id = "";
    public String last_read_at = "";
    public String last_msg_at = "";

    public int unread_count;

    @Embedded
    public ChatUserUI ui;

    public String last_msg_text = "";
    public long msg_time;

    /**
     * Creates ui up front so a new chat has a non-null partner before any fields are filled.
     */
    public SingleChat() {
        ui = new ChatUserUI();
    }

    /**
     * A new chat keeps msg_time at 0 until this parses last_msg_at.
     */
    public void initTime() {
        msg_time = DateUtils2.parseIsoTime(this.last_msg_at);
    }

    /**
     * _id, the counts and the message text are ignored, so two rows for the same partner compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SingleChat that = (SingleChat) o;
        return Objects.equals(this.ui, that.ui);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.ui);
    }

    public static class ChatUserUI implements BaseBean2 {
        public String id = "";//目标的id
        public String name = "";
        public String image = "";
        public int sex;

        /**
         * Compares only the partner id, and hashCode hashes the same field so the two stay
         * consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChatUserUI that = (ChatUserUI) o;
            return Objects.equals(this.id, that.id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.id);
        }
    }
}
