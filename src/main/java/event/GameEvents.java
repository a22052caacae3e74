package event;

/**
 * Events of a werewolf room's screen, posted on the app's EventBus.
 */
public class GameEvents {

    /**
     * The player tapped prepare (or unprepare); the prepare guide closes on it.
     */
    public static class PrepareClickEvent {
    }

    /**
     * A like sent from the game-over result, with its text, shown by the room's top layer.
     */
    public static class LikeEvent {

        public final String text;

        public LikeEvent(String text) {
            this.text = text;
        }
    }
}
