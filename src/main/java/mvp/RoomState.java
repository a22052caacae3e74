/*
 * A room state that a room's views render (RoomUserState's user list and single user).
 */
package mvp;

public interface RoomState {
}
