/*
 * Per-type email binding settings: current email, note, forced flag and email list.
 */
package com.nornedex;

import java.util.ArrayList;

import bean.BaseBean2;

public class BindEmailConfig implements BaseBean2 {
    public String type, cur_email, note;
    public boolean is_force;
    public ArrayList<String> emails;
}
