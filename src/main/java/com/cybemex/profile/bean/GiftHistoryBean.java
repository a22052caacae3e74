/*
 * Plain data holders for a gift history: a list of gift records plus a string-keyed map of user
 * entries, with every class implementing AppEvent.
 */
package com.cybemex.profile.bean;

import java.util.HashMap;
import java.util.List;

import app.lifecycle.AppEvent;

public class GiftHistoryBean implements AppEvent {

    public List<GiftHistoryItem> histories;
    public HashMap<String, GiftHistoryUserDataItem> users;

    public static class GiftHistoryItem implements AppEvent {
        public String type;
        public String from;
        public String name = "";
        public String image = "";
        /**
         * A record that omits the count counts as one gift.
         */
        public int    send_count = 1;
        public long   time;
    }

    public static class GiftHistoryUserDataItem implements AppEvent {
        public String id;
        public String name;
        public String image;
    }
}
