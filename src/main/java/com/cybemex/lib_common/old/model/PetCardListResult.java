/*
 * Lists pet cards, starting as an immutable empty list. Each card has id, icon, name, type and a
 * days value, all defaulting to empty strings, plus an integer count that defaults to 0.
 */
package com.cybemex.lib_common.old.model;

import java.util.Collections;
import java.util.List;

import app.callback2.ActionModel;

public class PetCardListResult implements ActionModel {
    public List<PetCardListResultItem> cards = Collections.emptyList();

    public static class PetCardListResultItem implements ActionModel {
        public String _id = "";
        public String icon = "";
        public String name = "";
        public String type = "";
        public String days = "";
        public int count;
    }
}
