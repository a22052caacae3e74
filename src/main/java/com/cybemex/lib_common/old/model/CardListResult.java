/*
 * Maps string keys to entries that each hold a count and a list of Long values named expires.
 */
package com.cybemex.lib_common.old.model;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback2.ActionModel;

public class CardListResult implements ActionModel {

    public HashMap<String, CardListResultItem> cards;

    public static class CardListResultItem implements ActionModel {
        public int count;
        public ArrayList<Long> expires;
    }
}
