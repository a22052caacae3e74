/*
 * Pairs a user_id string with a UserVipInfo object from the data source library.
 */
package com.cybemex.lib_common.old.model;

import com.cybemex.lib_datasource.UserVipInfo;

import app.callback2.ActionModel;

public class ApiUserVipInfo implements ActionModel {
    public String user_id ;
    public UserVipInfo vipInfo;
}
