package gameevents;

/**
 * Posted when the player leaves a finished mini game. The mini game screen closes the game.
 */
public class LeaveEvent {
}
