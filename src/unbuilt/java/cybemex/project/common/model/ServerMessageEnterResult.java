/*
 * Holds a seat-entry notice for a user at a position. display starts as true and is_decor_suit as
 * false.
 */
package cybemex.project.common.model;

public class ServerMessageEnterResult {

    public String upseat_decor;

    public boolean is_decor_suit = false;

    public boolean display = true;

    public int position;

    public EnterRoomResult.EnterRoomUserItem user;

}
