package vap;

/**
 * Asks the room's VAP layer to play an animation file, posted on the app's EventBus.
 */
public class VapPlayEvent {

    public final String fileName;

    public VapPlayEvent(String fileName) {
        this.fileName = fileName;
    }
}
