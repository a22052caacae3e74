/*
 * Prepare countdown tagged "all_prepare", with an expiry time, a current time and whether all are
 * prepared.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

/**
 * 准备倒计时确定
 */

public class ServerActionAllPrepare implements ActionModel {
    public static final String TYPE = "all_prepare";

    public boolean all_prepare = false;

    public long prepared_expire = 0; // 到期时间

    public long curr_time = 0; //当前时间

    /**
     * The difference is cast to int before the division by 1000, which truncates: expire 15,500
     * and curr 10,000 give 5,500 / 1000 = 5, and two zero fields give 0.
     */
    public int getDelayTime() {
        return (int)(prepared_expire - curr_time)/ 1000;
    }

}
