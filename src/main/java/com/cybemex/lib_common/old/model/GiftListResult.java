/*
 * Models a gift price list: each entry has a type, a popularity value and its own list of type and
 * count price pairs. No field has a default, so any that are never set stay null or zero.
 */
package com.cybemex.lib_common.old.model;

import java.util.ArrayList;

public class GiftListResult {

    public static class GiftItemPrice {
        public String type;
        public int count;
    }

    public static class GiftListItem {
        public String type;
        public int popular;
        public ArrayList<GiftItemPrice> price;
    }

    public ArrayList<GiftListItem> prices;
}
