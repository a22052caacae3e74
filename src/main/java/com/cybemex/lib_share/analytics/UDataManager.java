/*
 * Holds one shared StringHolder in the single MANAGER constant; it is null until setData is
 * called.
 */
package com.cybemex.lib_share.analytics;

import app.model2.StringHolder;

public enum  UDataManager {

    MANAGER;

    private StringHolder uData;


    public StringHolder data() {
        return this.uData;
    }

    public void setData(StringHolder data) {
        this.uData = data;
    }
}
