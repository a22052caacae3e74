/*
 * Nests balances two levels deep: data.money holds gold and dim, and neither level is created by
 * default, so both may be null.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionMoneyInfo implements ActionModel {
    public Data data;

    public static class Data implements ActionModel {
        public Money money;
    }

    public static class Money implements ActionModel {
        public long gold;
        public long dim;
    }
}
