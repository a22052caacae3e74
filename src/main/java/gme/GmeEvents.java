package gme;

/**
 * Events of the voice engine that screens listen for.
 */
public class GmeEvents {

    /**
     * The voice link is weak: the room tells the user so.
     */
    public static class WeakSignalEvent {
    }
}
