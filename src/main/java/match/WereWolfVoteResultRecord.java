/*
 * Keeps the vote results of a werewolf game in order, one item per vote round, each tagged with
 * its day number. Callers get an item through findOrCreateItem, which reuses an open item of that
 * day (one without a result) before appending a new one. The caller then fills in the result and
 * the apply and quit-apply positions. getItems and the public items field expose the live list,
 * and clear empties it in place. createSample builds a fixed four-item record from JSON literals.
 */
package match;

import com.cybemex.lib_common.old.model.VoteResultInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.toolkit.LogUtils;
import json.GsonParser;

public class WereWolfVoteResultRecord {

    /**
     * Log tag used by logItems.
     */
    public static final String TAG = "VoteResultRecord";

    /**
     * Insertion order is kept as the round order. The field is final, so clear empties this same
     * list and never swaps in a new one.
     */
    public final List<VoteResultItem> items;

    public WereWolfVoteResultRecord() {
        this.items = new LinkedList<>();
    }

    // Builds a record filled with fixed sample vote results.
    public static WereWolfVoteResultRecord createSample() {
        WereWolfVoteResultRecord record = new WereWolfVoteResultRecord();
        VoteResultItem item1 = new VoteResultItem();
        VoteResultItem.setDayIndexOf(item1,1);
        // Each sample result is parsed by Gson from a JSON literal into VoteResultInfo. A parse
        // failure would depend on GsonParser.fromJson2.
        VoteResultItem.setVoteResultInfoOf(item1,GsonParser.fromJson2("{\"type\":\"apply\",\"positions\":[0,1],\"vote_info\":{\"0\":[4],\"1\":[5],\"-1\":[6,7,8,9,10,11]},\"duration\":5000,\"need_pk\":true,\"msg_id\":6175412138584}", VoteResultInfo.class));
        // Arrays.asList returns fixed-size lists, so addApplyPosition or addQuitApplyPosition on
        // this sample item throws UnsupportedOperationException.
        VoteResultItem.setApplyPositionsOf(item1,java.util.Arrays.asList(1,2,3,4));
        VoteResultItem.setQuitApplyPositionsOf(item1,java.util.Arrays.asList(4));
        record.items.add(item1);
        VoteResultItem item2 = new VoteResultItem();
        VoteResultItem.setDayIndexOf(item2,1);
        // This item is given no apply lists, so it keeps the empty ArrayLists that it started
        // with.
        VoteResultItem.setVoteResultInfoOf(item2,GsonParser.fromJson2("{\"type\":\"apply\",\"positions\":[],\"vote_info\":{\"0\":[2],\"1\":[3],\"-1\":[4,5,6,7,8,9,10,11]},\"duration\":5000,\"need_pk\":false,\"msg_id\":6175414904764}", VoteResultInfo.class));
        record.items.add(item2);
        VoteResultItem item3 = new VoteResultItem();
        VoteResultItem.setDayIndexOf(item3,2);
        VoteResultItem.setVoteResultInfoOf(item3,GsonParser.fromJson2("{\"type\":\"equal\",\"positions\":[0,1],\"vote_info\":{\"0\":[0],\"1\":[1],\"-1\":[2,3,4,5,6,7,8,9,10,11]},\"death_info\":[],\"duration\":5000,\"need_pk\":true,\"msg_id\":6175422514269}", VoteResultInfo.class));
        record.items.add(item3);
        VoteResultItem item4 = new VoteResultItem();
        VoteResultItem.setDayIndexOf(item4,2);
        VoteResultItem.setVoteResultInfoOf(item4,GsonParser.fromJson2("{\"type\":\"death\",\"positions\":[1],\"vote_info\":{\"1\":[2],\"-1\":[0,1,3,4,5,6,7,8,9,10,11]},\"death_info\":[{\"killed\":1,\"reason\":\"voted\",\"dead\":true}],\"duration\":5000,\"need_pk\":false,\"msg_id\":6175425684529}", VoteResultInfo.class));
        record.items.add(item4);
        return record;
    }

    /**
     * Clears in place, so any list already handed out by getItems becomes empty too.
     */
    public void clear() {
        this.items.clear();
    }

    // Reuses an item of the given day that has no vote result yet, otherwise appends a new one.
    public VoteResultItem findOrCreateItem(int dayIndex) {
        VoteResultItem resultItem = null;
        {
            Iterator<VoteResultItem> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                VoteResultItem item = iterator.next();
                // Only the first match is taken. An item whose result is already set counts as
                // closed. Example: with items [day 1 filled, day 2 open], dayIndex 2 returns the
                // open day 2 item, while dayIndex 3 or a second dayIndex 1 call appends a new
                // item.
                if (VoteResultItem.dayIndexOf(item) == dayIndex && VoteResultItem.voteResultInfoOf(item) == null) {
                    resultItem = item;
                    break;
                }
            }
        }
        // New items go at the end without a result, so later calls for the same day keep returning
        // them until a result is set.
        if (resultItem == null) {
            resultItem = new VoteResultItem();
            VoteResultItem.setDayIndexOf(resultItem,dayIndex);
            this.items.add(resultItem);
        }
        return resultItem;
    }

    /**
     * Returns the live list, not a copy, so a caller's edits change this record.
     */
    public List<VoteResultItem> getItems() {
        return this.items;
    }

    public void logItems() {
        LogUtils.info(TAG,items.toString());
    }

    /**
     * One vote round: its day, an optional title, the parsed result, and the positions that
     * applied or quit applying.
     */
    public static class VoteResultItem {
        public String title;
        public int dayIndex;
        public VoteResultInfo voteResultInfo;

        /**
         * Both lists start empty and mutable. The static setters can replace them with any list,
         * fixed-size ones included.
         */
        public List<Integer> applyPositions = new ArrayList<>();
        public List<Integer> quitApplyPositions = new ArrayList<>();

        /**
         * Skips duplicates and keeps first-seen order. The contains check scans the list, so each
         * add is linear in its size.
         */
        public void addApplyPosition(int position) {
            if (applyPositions.contains(position)) return;
            applyPositions.add(position);
        }

        public void addQuitApplyPosition(int position) {
            if (quitApplyPositions.contains(position)) return;
            quitApplyPositions.add(position);
        }

        public List<Integer> getApplyPositions() {
            return applyPositions;
        }

        public int getDayIndex() {
            return dayIndex;
        }

        public List<Integer> getQuitApplyPositions() {
            return quitApplyPositions;
        }

        public String getTitle() {
            return title;
        }

        public VoteResultInfo getVoteResultInfo() {
            return voteResultInfo;
        }

        public void setDayIndex(int dayIndex) {
            this.dayIndex = dayIndex;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVoteResultInfo(VoteResultInfo voteResultInfo) {
            this.voteResultInfo = voteResultInfo;
        }

        /**
         * The static helpers read or set one field and return the value given. The two list
         * setters take raw Lists, so element types are not checked when they are stored.
         */
        public static int setDayIndexOf(VoteResultItem item,int dayIndex){
            item.dayIndex = dayIndex;
            return  dayIndex;
        }
        public static int dayIndexOf(VoteResultItem item) {
            return item.dayIndex;
        }
        public static VoteResultInfo setVoteResultInfoOf(VoteResultItem item,VoteResultInfo voteResultInfo){
            item.voteResultInfo = voteResultInfo;
            return  voteResultInfo;
        }
        public static VoteResultInfo voteResultInfoOf(VoteResultItem item) {
            return item.voteResultInfo;
        }
        public static List setApplyPositionsOf(VoteResultItem item, List applyPositions){
            item.applyPositions = applyPositions;
            return applyPositions;
        }
        public static List setQuitApplyPositionsOf(VoteResultItem item, List quitApplyPositions){
            item.quitApplyPositions = quitApplyPositions;
            return quitApplyPositions;
        }

        /**
         * Each item ends with a newline, so logItems prints one item per line inside the list's
         * brackets and separators.
         */
        @Override
        public String toString() {
            return "WereWolfVoteResultRecordItem{" +
                    "title='" + title + '\'' +
                    ", dayIndex=" + dayIndex +
                    ", voteResultInfo=" + voteResultInfo +
                    ", applyPositions=" + applyPositions +
                    ", quitApplyPositions=" + quitApplyPositions +
                    '}' + "\n";
        }
    }
}
