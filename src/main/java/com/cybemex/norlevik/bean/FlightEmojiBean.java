package com.cybemex.norlevik.bean;

/**
 * One emoticon of the flight-chess room's emoticon manifest, found by its type.
 */
public class FlightEmojiBean {

    private String type;

    public String getType() {
        return type;
    }
}
