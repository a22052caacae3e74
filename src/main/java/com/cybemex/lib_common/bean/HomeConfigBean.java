/*
 * Home screen switches stored as six booleans, all printed by toString.
 */
package com.cybemex.lib_common.bean;

import app.lifecycle.AppEvent;

/**
 * Each switch defaults to false when unset.
 */
public class HomeConfigBean implements AppEvent {
    public boolean fm_switch;
    public boolean game_list_switch;
    public boolean sort_by_country;
    public boolean hig_ludo;
    public boolean send_sms;
    public boolean tourist_switch;

    @Override
    public String toString() {
        return "HomeConfigBean{" +
                "fm_switch=" + fm_switch +
                ", game_list_switch=" + game_list_switch +
                ", sort_by_country=" + sort_by_country +
                ", hig_ludo=" + hig_ludo +
                ", send_sms=" + send_sms +
                ", tourist_switch=" + tourist_switch +
                '}';
    }
}
