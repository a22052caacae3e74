/*
 * Plain holder for a round start: a role map, a countdown duration and an optional string list.
 */
package com.cybemex.lib_common.old.model;

import java.util.ArrayList;
import java.util.HashMap;

public class StartResult {

    public HashMap<String, Integer> role_map;
    public int duration;  //时间倒计时
    public ArrayList<String> optional;
}
