/*
 * Holds a title, a can_give_up flag, a duration and a list of positions; title starts empty, while
 * positions starts null.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;

public class ApplyResult {
    public String title = "";
    public boolean can_give_up = false;
    public int duration = 0;
    public List<Integer> positions ;
}
