/*
 * Bundles what is shown for one lottery outcome: the user's icon, name, VIP info and avatar box,
 * plus the lottery's name and icon. Unlike most models here, it is built through its constructor.
 */
package com.cybemex.lib_common.old.model;

import com.cybemex.lib_datasource.UserVipInfo;

import app.callback2.ActionModel;

public class LotteryResult implements ActionModel {
    public String userIcon;
    public String userName;
    public UserVipInfo vipInfo;
    public UserInfoResult.AvatarBox avatar_box;
    public String lotteryName;
    public String lotteryIcon;

    /**
     * Stores each argument as given, with no checks or defaults, so any field can be null if the
     * caller passes null.
     */
    public LotteryResult(String userIcon, String userName, UserVipInfo vipInfo, UserInfoResult.AvatarBox avatar_box, String lotteryName, String lotteryIcon) {
        this.userIcon = userIcon;
        this.userName = userName;
        this.vipInfo = vipInfo;
        this.avatar_box = avatar_box;
        this.lotteryName = lotteryName;
        this.lotteryIcon = lotteryIcon;
    }
}
