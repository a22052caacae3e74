/*
 * Carries only a position value for a room owner update.
 */
package com.cybemex.lib_common.old.model;

public class UpdateRoomOwner {

    public int position;
}
