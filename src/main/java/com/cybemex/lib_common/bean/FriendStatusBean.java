/*
 * A page of friends with a has_more flag and a More value. More is an inner, non-static class, so
 * each instance needs an enclosing FriendStatusBean.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_datasource.bean.Friend;

import java.util.Collections;
import java.util.List;

import app.lifecycle.AppEvent;

public class FriendStatusBean implements AppEvent {
    /**
     * Defaults to an immutable empty list; replace it rather than adding to it.
     */
    public List<Friend> list = Collections.emptyList();
    public boolean has_more;
    public More q;

    public class More implements AppEvent {
        public boolean more_it;
        public int f_skip;
    }
}
