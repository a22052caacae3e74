/*
 * Maps each string key to a list of price items, each with a type, a title and a count.
 */
package com.cybemex.lib_common.old.model;

import java.util.HashMap;
import java.util.List;

import app.callback2.ActionModel;

public class CardPriceResult implements ActionModel {

    public HashMap<String, List<CardPriceResultItem>> prices;

    public static class CardPriceResultItem implements ActionModel {
        public String type;
        public String title;
        public int count;
    }
}
