package cybemex.project;

/**
 * App-wide display state read by the room views: whether seat numbers are hidden (shown unless a
 * room mode hides them).
 */
public enum AppState {
    INSTANCE;

    private boolean seatNumberHidden = false;

    public boolean isSeatNumberHidden() {
        return seatNumberHidden;
    }
}
