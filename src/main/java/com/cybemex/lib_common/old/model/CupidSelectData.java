/*
 * Holds one list of integer positions, which has no initialiser and so is null until assigned.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;

public class CupidSelectData {
    public List<Integer> positions;
}
