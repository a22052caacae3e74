/*
 * Holds a vote's outcome as public fields: type, positions, vote_info, death entries, single
 * targets and pk flags. vote_info is a LinkedHashMap, so iterating it follows insertion order, and
 * toString covers only type, positions and vote_info.
 */
package com.cybemex.lib_common.old.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VoteResultInfo {
    public String type;

    public ArrayList<Integer> positions;

    public LinkedHashMap<Integer, List<Integer>> vote_info;

    public List<DeathInfo.DeathInfoItem> death_info;

    //狼王等操作的单目标列表
    public List<Integer> targets;

    //竞选警长是否需要PK
    public boolean need_pk;

    public int duration = 0;
    public boolean is_pk = false;


    @Override
    public String toString() {
        return "VoteResultInfo{" +
                "type='" + type + '\'' +
                ", positions=" + positions +
                ", vote_info=" + vote_info +
                '}';
    }
}
