/*
 * Pairs a group name with a list of user info entries; datas stays null until assigned.
 */
package cybemex.project.common.family.model;

import java.util.ArrayList;

import bean.BaseBean2;

import cybemex.project.common.model.UserInfoResult;

public class FamilyApplicantApiResult implements BaseBean2{
    public String group_name;
    public ArrayList<UserInfoResult> datas;
}
