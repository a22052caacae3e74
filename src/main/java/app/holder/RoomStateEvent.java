package app.holder;

/**
 * Voice room state posted by the engine manager: 1 entered, 0 failed, left or kicked, 2 mic
 * open, 3 mic closed.
 */
public class RoomStateEvent {

    private final int state;

    public RoomStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
