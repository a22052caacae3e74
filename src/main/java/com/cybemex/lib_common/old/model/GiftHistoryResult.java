/*
 * Holds a gift history payload: a list of gift events plus a map from string keys to user profile
 * entries with image, id and name. Neither collection has a default, so both stay null when
 * absent.
 */
package com.cybemex.lib_common.old.model;

import java.util.HashMap;
import java.util.List;

public class GiftHistoryResult {

    public List<GiftHistoryItem> histories;
    public HashMap<String, GiftHistoryUserDataItem> users;

    public static class GiftHistoryItem {
        public String name = "";
        public String type;
        /*礼物的连发数*/
        public int send_count = 1;
        public long time;
        public String from;
        public String image = "";
    }

    public static class GiftHistoryUserDataItem {
        public String image;
        public String id;
        public String name;
    }

}
