/*
 * Maps integer keys to integer values under kill_info, alongside a finished flag that is false by
 * default.
 */
package com.cybemex.lib_common.old.model;

import java.util.HashMap;

public class KillInfoResult {
    public HashMap<Integer, Integer> kill_info;
    public boolean finished;
}
