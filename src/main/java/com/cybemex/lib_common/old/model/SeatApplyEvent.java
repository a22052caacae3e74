/*
 * An event with two forms. The position-and-icon constructor leaves content null; the content-only
 * constructor leaves icon null and position 0.
 */
package com.cybemex.lib_common.old.model;

public class SeatApplyEvent {
    public String icon;
    public int position;
    public String content;

    public SeatApplyEvent(int position, String icon) {
        this.position = position;
        this.icon = icon;
    }

    public SeatApplyEvent(String content) {
        this.content = content;
    }
}
