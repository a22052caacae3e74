/*
 * Lists the integer positions that a response reports as locked.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;

public class LockResult {
    public List<Integer> locked_positions;
}
