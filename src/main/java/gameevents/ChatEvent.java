package gameevents;

/**
 * Posted when the player asks, at the end of a mini game, to chat with the opponent. The mini
 * game screen opens the conversation and closes the game.
 */
public class ChatEvent {
}
