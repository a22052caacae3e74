/*
 * Holds two long balances, gold and dim, which are exposed through getters only. The object can be
 * serialized and passed as an app event, and toString prints both values.
 */
package com.cybemex.lib_common.bean;

import java.io.Serializable;

import app.lifecycle.AppEvent;

public class MoneyBean implements Serializable, AppEvent {

    private long gold;
    private long dim;

    public long getDim() {
        return dim;
    }

    public long getGold() {
        return gold;
    }

    @Override
    public String toString() {
        return "Money{" +
                "gold=" + gold +
                ", dim=" + dim +
                '}';
    }
}
