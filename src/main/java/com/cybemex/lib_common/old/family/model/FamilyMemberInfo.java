/*
 * Data holder for one family member's id, name, image, status, activity points and sex, plus a
 * UserInfoResult game record.
 */
package com.cybemex.lib_common.old.family.model;

import com.cybemex.lib_common.old.model.UserInfoResult;

import app.callback2.ActionModel;

public class FamilyMemberInfo implements ActionModel {
    public String id;
    public String image;
    public String title;
    public String status;
    public String name;
    public int active_point;
    public int sex;
    public UserInfoResult.UserInfoGameResult game;
}
