/*
 * Friend request item whose status "pending" means it still awaits a choice; the setters move it
 * to "accept" or "refuse". Equality compares id only.
 */
package cybemex.project.common.friend.bean;

import android.text.TextUtils;

import java.io.Serializable;

import bean.BaseBean2;

public class NewFriend implements BaseBean2, Serializable {
    public String id = "";
    public String name = "";
    public int sex;
    public String image = "";
    public String status = "";
    public String applyMsg = "";

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewFriend friend = (NewFriend) o;
        return id.equals(friend.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * True only while status is "pending"; after either setter runs it returns false.
     */
    public boolean isOpt() {
        return TextUtils.equals(this.status, "pending");
    }

    public boolean isRefuse() {
        return TextUtils.equals(this.status, "refuse");
    }

    public void setStatusToAccept() {
        this.status = "accept";
    }

    public void setStatusToRefuse() {
        this.status = "refuse";
    }
}
