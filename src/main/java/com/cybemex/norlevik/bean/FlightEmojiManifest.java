package com.cybemex.norlevik.bean;

import java.util.List;

/**
 * The flight-chess room's emoticon manifest: its list of emoticons.
 */
public class FlightEmojiManifest {

    private List<FlightEmojiBean> datas;

    public List<FlightEmojiBean> getDatas() {
        return datas;
    }
}
