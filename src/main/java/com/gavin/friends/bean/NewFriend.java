/*
 * Models one friend request whose status string is set to accept or refuse by the two setters.
 * Equality and hashCode use id alone, so list remove and removeAll match any instance with the
 * same id.
 */
package com.gavin.friends.bean;

import android.text.TextUtils;

import java.io.Serializable;

import app.lifecycle.AppEvent;

public class NewFriend implements AppEvent, Serializable {
    public String id = "";
    public String name = "";
    public int sex;
    public String image = "";
    public String status = "";
    public String applyMsg = "";

    public void setStatusToAccept() {
        status = "accept";
    }

    public void setStatusToRefuse() {
        status = "refuse";
    }

    /**
     * Only the exact status pending counts as still actionable; accept, refuse or any other string
     * returns false.
     */
    public boolean isOpt() {
        return TextUtils.equals(status, "pending");
    }

    public boolean isRefuse() {
        return TextUtils.equals(status, "refuse");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewFriend newFriend = (NewFriend) o;
        return id.equals(newFriend.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

}
