/*
 * Keeps one process-wide map from friend id to remark text, plus a map of integer flags per id,
 * and answers lookups with a fallback the caller supplies. FriendRepository rebuilds or edits the
 * remark map while it writes friend rows, then calls saveRemarks to write the whole map back as
 * one JSON string through LogicUtils. The static initializer reads that same string back on first
 * use, so saving and loading form a round trip. The flag map is only ever replaced whole, through
 * setRemarkFlags.
 */
package app.friend;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cybemex.lib_datasource.bean.Friend;

import app.LogicUtils;
import logging.Logger2;
import java.util.HashMap;
import java.util.Map;

import json.GsonParser;

/**
 * Friend id to remark map, loaded once from stored JSON when the class initializes. The maps are
 * plain HashMaps guarded by the class lock in the methods here, while FriendRepository changes them
 * from queued tasks.
 */
public class FriendRemarkCache {
    public static final String TAG = "FriendDecorate";

    public static Map<String, String> remarks = new HashMap<>();
    public static Map<String, Integer> remarkFlags = new HashMap<>();

    static {
        // Runs once, on the first access to the class; if the parser returns null for the stored
        // text, the cache starts empty.
        String data = LogicUtils.getRemarkData();
        Logger2.tag(TAG).d("getRemarkData:" + data);
        Map<String, String> map = GsonParser.fromJsonMap(data);
        if (map != null) {
            remarks.putAll(map);
            Logger2.tag(TAG).d(remarks);
        }
    }

    /**
     * Empties both the in-memory map and the stored copy; remarkFlags is left untouched.
     */
    public static synchronized void clearRemarks() {
        remarks.clear();
        LogicUtils.clearRemarkData();
        Logger2.tag(TAG).d("clear friend remark");
    }

    @UiThread
    public static synchronized void setRemarkText(TextView tv, String id, String remark) {
        // A cached remark overrides the one passed in: with cache {"7":"Bob"}, id "7" and remark
        // "Robert" show Bob, while id "8" shows Robert.
        if (remarks.containsKey(id)) {
            tv.setText(remarks.get(id));
        } else {
            tv.setText(remark);
        }
    }

    public static synchronized String getRemarkOrDefault(String id, String remark) {
        if (remarks.containsKey(id)) {
            return remarks.get(id);
        } else {
            return remark;
        }
    }

    /**
     * Gives the empty string, not null, when the id has no entry.
     */
    public static synchronized String getRemark(String id) {
        if (remarks.containsKey(id)) {
            return remarks.get(id);
        } else {
            return "";
        }
    }

    public static synchronized Boolean isRemarkFlagged(String id) {
        // True only when the id has a flag and that flag equals 1; a missing id gives false.
        return remarkFlags.containsKey(id) && remarkFlags.get(id) == 1;
    }

    public static synchronized void updateFriendRemark(Friend friend) {
        if (friend == null) {
            return;
        }
        // A non-empty remark adds or replaces the entry, and a null or empty one removes any
        // existing entry, so the cache follows the friend as it was last written.
        if (!TextUtils.isEmpty(friend.remark)) {
            Logger2.tag(TAG).d("add friend remark:" + friend);
            remarks.put(friend.id, friend.remark);
        } else {
            if (remarks.containsKey(friend.id)) {
                Logger2.tag(TAG).d("remove friend remark:" + friend);
                remarks.remove(friend.id);
            }
        }
    }

    /**
     * Swaps in the given map object instead of copying its entries; null becomes a new empty map,
     * so the lookups here always find a map.
     */
    public static synchronized void setRemarks(Map<String, String> remarks) {
        FriendRemarkCache.remarks = remarks;
        if (remarks == null) {
            FriendRemarkCache.remarks = new HashMap<>();
        }
    }

    public static synchronized void setRemarkFlags(Map<String, Integer> remarkFlags) {
        FriendRemarkCache.remarkFlags = remarkFlags;
        if (remarkFlags == null) {
            FriendRemarkCache.remarkFlags = new HashMap<>();
        }
    }

    public static synchronized void removeRemark(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (remarks.containsKey(id)) {
                Logger2.tag(TAG).d("remove friend id remark:" + id);
                remarks.remove(id);
            }
        }
    }

    /**
     * Serializes the whole current map and replaces what was stored; edits since the last call
     * exist only in memory until then.
     */
    public static synchronized void saveRemarks() {
        String data = GsonParser.toJsonString(remarks);
        LogicUtils.saveRemarkData(data);
        Logger2.tag(TAG).d("save friend remark:" + data);
    }
}
