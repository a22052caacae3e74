/*
 * VIP details for a user: active flag, name colour, level, days left, experience and broadcast
 * counters.
 */
package com.nornedex;

import android.text.TextUtils;

import java.io.Serializable;

import bean.BaseBean2;

public class UserVipInfo implements BaseBean2, Serializable {
    public boolean active = false;
    public String nameColor = "ff2e4d";
    public int lvl;
    public int left_days;
    public long nextExp;
    public int exp;
    public String appType;
    public int broadcast_count = 0;
    public String broadcast_msg = "";

    /**
     * Only active, lvl and nameColor decide equality, and nameColor is compared null-safely
     * through TextUtils.equals. The exp, days and broadcast fields are ignored, and a subclass
     * instance never equals a plain UserVipInfo.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        UserVipInfo other = (UserVipInfo) obj;

        return active == other.active && lvl == other.lvl && TextUtils.equals(nameColor, other.nameColor);
    }

    @Override
    public int hashCode() {
        int result = active ? 1 : 0;
        result = 31 * result + lvl;
        result = 31 * result + (nameColor == null ? 0 : nameColor.hashCode());
        return result;
    }
}
