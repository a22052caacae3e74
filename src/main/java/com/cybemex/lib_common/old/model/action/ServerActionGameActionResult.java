/*
 * Game action result whose lifetime is fixed when it is constructed: endTime is set five minutes
 * ahead, and getShowTime and isAlive measure the current time against it. pairs and paired are
 * nested string lists, and data carries the reset, pop, repeat, stay and card settings.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.Collections;
import java.util.List;

import app.callback2.ActionModel;

public class ServerActionGameActionResult implements ActionModel {

    public String id;
    public String action; // 操作
    public String type;
    public int duration;
    public List<List<String>> pairs;
    public List<List<String>> paired;
    public int position;
    public ServerActionGameActionResultData data;
    private long endTime;

    public ServerActionGameActionResult() {
        super();
        // 1000 * 60 * 5 = 300,000 ms, so an object built at time 1,000,000 gets endTime 1,300,000.
        endTime = System.currentTimeMillis() + 1000 * 60 * 5;//5分钟
    }

    /**
     * Returns the remaining milliseconds: at time 1,250,000 that is 50,000, and the value goes
     * negative once endTime has passed.
     */
    public long getShowTime() {
        return endTime - System.currentTimeMillis();
    }

    /**
     * True only while the current time is strictly before endTime, so it is already false at
     * exactly endTime.
     */
    public boolean isAlive() {
        return endTime > System.currentTimeMillis();
    }

    public static class ServerActionGameActionResultData implements ActionModel {

        public boolean reset;
        public boolean before_pop;
        /**
         * repeat defaults to 1 and cards to an immutable empty list.
         */
        public int repeat = 1;
        public int stay;
        public List<String> cards = Collections.emptyList();

    }
}
