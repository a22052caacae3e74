/*
 * Holds a role name, a duration, a teammate list and a map from integer to role string. king and
 * demon start at -1 rather than 0.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;
import java.util.Map;

import app.callback2.ActionModel;

/**
 * ClassName: AssginedRoleResult
 */
public class AssginedRoleResult implements ActionModel {

    public String role;
    public int duration;
    public int king = -1;
    public int demon = -1;
    public List<Integer> teammates;
    public Map<Integer,String> teammate_roles;


}
