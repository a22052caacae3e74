/*
 * Data holder for a list of FamilyMemberInfo entries, with sort, group id and skip, limit and
 * total counts.
 */
package com.cybemex.lib_common.old.family.model;

import java.util.ArrayList;

import app.callback2.ActionModel;

public class FamilyMembersApiResult implements ActionModel {
    public String sort;
    public String groupId;
    public int skip;
    public int limit;
    public int total;
    /**
     * Integer, so it can be null, unlike the int fields, which default to 0.
     */
    public Integer require_count;
    public ArrayList<FamilyMemberInfo> datas;
}
