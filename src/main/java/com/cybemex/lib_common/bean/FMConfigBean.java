/*
 * Carries a single switch and prints it in toString.
 */
package com.cybemex.lib_common.bean;

import app.lifecycle.AppEvent;

public class FMConfigBean implements AppEvent {
    public boolean fm_switch;

    @Override
    public String toString() {
        return "FMConfigBean{" +
                "fm_switch=" + fm_switch +
                '}';
    }
}
