package app.werewolf;

/**
 * A service a werewolf room context holds for the time of the room, under a key (see
 * WereWolfRoomContext's service map).
 */
public interface InnerService {
}
