/*
 * Pairs a duration with the list of integer entries reported as alive.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;

public class SeerCheckResult {
    public long duration;
    public List<Integer> alives;
}
