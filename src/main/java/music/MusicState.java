package music;

/**
 * The app-wide music play state, which music items built from a list start with.
 */
public class MusicState {

    public static final MusicState instance = new MusicState();

    private int state;

    public int getState() {
        return state;
    }
}
