/*
 * Holds one page of FriendItem users with skip, limit and total counters.
 */
package com.cybemex.lib_common.old.model;

import java.util.ArrayList;

/**
 * ClassName: BlockListResult
 */

public class BlockListResult {

    public int skip;
    public int limit;
    public int total;
    public ArrayList<FriendItem> users;
}
