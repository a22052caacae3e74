/*
 * Carries an update_toy_count action as a list of items, each with counts for two toy kinds.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.List;

import app.callback2.ActionModel;

public class ServerActionUpdateToysCount implements ActionModel {

    public static final String TYPE = "update_toy_count";

    public List<ServerActionUpdateToysCountItem> toys;

    /**
     * Inner, not static, so each item instance is tied to an enclosing
     * ServerActionUpdateToysCount.
     */
    public class ServerActionUpdateToysCountItem implements ActionModel{

        /**
         * Boxed Integer, so an absent count can stay null instead of zero.
         */
        public Integer rn_snow_ball;
        public Integer rn_tomato;

    }

}
