package app.gme.engine;

/**
 * Told once when the voice room has been left (exit, kick-out or not in a room).
 */
public interface AudioExitCallback {

    void onExit();
}
