/*
 * Plain data holder pairing a group name with a list of UserInfoResult entries; both fields start
 * as null.
 */
package com.cybemex.lib_common.old.family.model;

import com.cybemex.lib_common.old.model.UserInfoResult;

import java.util.ArrayList;

import app.callback2.ActionModel;

public class FamilyApplicantApiResult implements ActionModel {
       public String group_name;
       public ArrayList<UserInfoResult> datas;
}
