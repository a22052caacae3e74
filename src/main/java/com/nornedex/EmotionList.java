/*
 * A list of emotion groups; each item holds a group number and an is_new flag that starts as true.
 */
package com.nornedex;

import java.util.List;

import bean.BaseBean2;

public class EmotionList implements BaseBean2 {
    public static class EmotionListItem implements BaseBean2 {
        public int group = 0;
        public boolean is_new = true;
    }

    public List<EmotionListItem> list;
}
