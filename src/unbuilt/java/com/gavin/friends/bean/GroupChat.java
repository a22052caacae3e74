/*
 * Holds one chat summary keyed by cov_id: unread count, read, update and last-message times and
 * text.
 */
package com.gavin.friends.bean;

import app.lifecycle.AppEvent;

public class GroupChat implements AppEvent {
    public String cov_id = "";
    public String last_read_at = "";
    public int unread_count;
    public String updated_at = "";
    public String last_msg_at = "";
    public String last_msg_text = "";
}
