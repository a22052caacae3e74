/*
 * One page of family members with its paging values and group id. require_count is an Integer, so
 * null can be told apart from 0, and sort is an untyped Object.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_common.old.family.model.FamilyMemberInfo;

import java.util.ArrayList;

import app.lifecycle.AppEvent;

public class FamilyMemberInfoParse implements AppEvent {
    public ArrayList<FamilyMemberInfo> datas ;
    public int skip ;
    public int limit ;
    public int total ;
    public String groupId ;
    public Integer require_count ;
    public Object sort ;

    public FamilyMemberInfoParse() {
    }
}
