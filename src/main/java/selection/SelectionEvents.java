package selection;

/**
 * Events of choosing seats in a werewolf room, posted on the app's EventBus.
 */
public class SelectionEvents {

    /**
     * A seat was chosen during a selection (kill, check, save, vote ...).
     */
    public static class PositionSelected {
    }
}
