/*
 * Maps integer keys to boolean flags under lovers, alongside an integer duration.
 */
package com.cybemex.lib_common.old.model;

import java.util.Map;

public class LinkResult {
    public Map<Integer, Boolean> lovers;
    public int duration;
}
