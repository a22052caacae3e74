package event;

/**
 * Posted when a mini game has waited too long for its resources to load.
 */
public class MiniGameLoadingErrorEvent {
}
