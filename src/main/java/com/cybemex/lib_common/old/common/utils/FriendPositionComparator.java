/*
 * Orders room users for display: position 0 comes first, then users whose position is within
 * positionLimit ahead of those beyond it, then friends ahead of non-friends within the same band,
 * and finally by enter_time compared as text ignoring case.
 */
package com.cybemex.lib_common.old.common.utils;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.Comparator;

public class FriendPositionComparator implements Comparator<EnterRoomResult.EnterRoomUserItem> {

    public final int positionLimit;

    public FriendPositionComparator(int positionLimit) {
        this.positionLimit = positionLimit;
    }

    @Override
    public int compare(EnterRoomResult.EnterRoomUserItem lv, EnterRoomResult.EnterRoomUserItem rv) {
        // Position 0 outranks every nonzero position; two zeros fall through to the band checks.
        if (lv.position == 0 && rv.position != 0) return -1;
        if (rv.position == 0 && lv.position != 0) return 1;
        if (lv.position <= positionLimit && rv.position > positionLimit) {
            return -1;
        }
        if (lv.position > positionLimit && rv.position <= positionLimit) {
            return 1;
        }
        boolean lf = lv.isFriend;
        boolean rf = rv.isFriend;
        if (lv.position <= positionLimit && rv.position <= positionLimit) {
            if (lf && rf) {
                return lv.enter_time.compareToIgnoreCase(rv.enter_time);
            } else {
                if (lf) {
                    return -1;
                } else if (rf) {
                    return 1;
                }
            }
        }
        if (lv.position > positionLimit && rv.position > positionLimit) {
            if (lf && rf) {
                return lv.enter_time.compareToIgnoreCase(rv.enter_time);
            } else {
                if (lf) {
                    return -1;
                } else if (rf) {
                    return 1;
                }
            }
        }
        // Reached only when both users share a band and neither is a friend; e.g. with limit 8,
        // positions 5 (friend), 3 and 12 (friend) sort as 5, 3, 12.
        return lv.enter_time.compareToIgnoreCase(rv.enter_time);
    }
}
