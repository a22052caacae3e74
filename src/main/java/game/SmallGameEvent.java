package game;

/** The user started a small game in the room (RxToolKit event): its type, index and start time. */
public class SmallGameEvent {
    public final String type;
    public final int index;
    public final long startTime;

    public SmallGameEvent(String type, int index, long startTime) {
        this.type = type;
        this.index = index;
        this.startTime = startTime;
    }
}
