package roomchat

/**
 * The sing room's chat panel (RoomChatPanel) follows the room's messages under this name: the
 * observer of a MessageCollection (added, removed, cleared, refreshed).
 */
typealias ChatObserver = v8.MessageObserver
