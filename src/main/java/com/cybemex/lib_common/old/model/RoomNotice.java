/*
 * Wraps a notice text that starts as an empty string, so it is non-null unless set to null.
 * toString prints the text in quotes.
 */
package com.cybemex.lib_common.old.model;

import java.io.Serializable;

import app.callback2.ActionModel;

public class RoomNotice implements Serializable,ActionModel {
    public String text = "";

    @Override
    public String toString() {
        return "RoomNotice{" +
                "text='" + text + '\'' +
                '}';
    }
}
