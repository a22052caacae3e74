/*
 * Holds the alives list and a duration in seconds for this step.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;

public class WakeToKillResult {
	public List<Integer> alives;
    //秒
    public int duration;
}
