package game;

/** A room game's button was tapped (RxToolKit event): the game's type. */
public class GameActionEvent {
    public final String type;

    public GameActionEvent(String type) {
        this.type = type;
    }
}
