package countrycode;

/**
 * The event that asks the lobby room to make way for a game (LobbyRoomActivity.onPlayGame leaves
 * the room with the pending action "play_game"). It carries nothing.
 */
public class CountryCodeManager {
}
