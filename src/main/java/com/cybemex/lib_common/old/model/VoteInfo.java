/*
 * Holds a vote's type, the alives list, and a duration in seconds.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;

public class VoteInfo {

    //vote/pksheriff (警长竞选)
	public String type;
	public List<Integer> alives;
    //秒
    public int duration;
}
