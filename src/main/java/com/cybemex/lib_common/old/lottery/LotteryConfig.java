/*
 * Groups four named Config entries, each with a name, an open flag and an Icons holder of three
 * strings. Each Config and its Icons are created by field initialisers, so a fresh instance has no
 * null nested objects.
 */
package com.cybemex.lib_common.old.lottery;

import app.callback2.ActionModel;

public class LotteryConfig implements ActionModel {

    public Config smash_golden_egg = new Config();
    public Config lottery2 = new Config();
    public Config lottery = new Config();
    public Config animal_wheel = new Config();

    public static class Config implements ActionModel {

        public Icons icons = new Icons();
        public String name;
        public boolean open;
    }

    public static class Icons implements ActionModel {

        public String one;
        public String three;
        public String werewolf;
    }
}
