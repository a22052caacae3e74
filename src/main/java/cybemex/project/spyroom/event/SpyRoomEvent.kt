/*
 * The spy room's events: a friend request handled (by its user id) and the game socket lost or
 * back. No file held it; written from its callers.
 */
package cybemex.project.spyroom.event

class SpyRoomEvent {
    class SpyRoomFriendHandled(val id: String?)

    class GameSocketReconnectEvent(val connected: Boolean)
}
