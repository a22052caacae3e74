/*
 * Wraps a friend list and can drop the current user's own entry from it before use.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import com.cybemex.lib_datasource.GlobalUserState;

import java.io.Serializable;
import java.util.ArrayList;

import app.util2.CommonUtils;

import app.callback2.ActionModel;

public class FriendsResult implements ActionModel, Serializable {
    public ArrayList<FriendItem> list;

    /**
     * Removes, in place, the first item whose id equals the global user id and returns that same
     * list object; only the first match is removed, and a list that isCollectionEmpty reports
     * empty is returned untouched.
     */
    public ArrayList<FriendItem> filterSelf() {
        if (!CommonUtils.isCollectionEmpty(list)) {
            FriendItem friendItem = null;
            for (FriendItem item : list) {
                if (TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {
                    friendItem = item;
                    break;
                }
            }
            list.remove(friendItem);
        }
        return list;
    }

    @Override
    public String toString() {
        return "FriendsResult{" +
                "list=" + list +
                '}';
    }
}
