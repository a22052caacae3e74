package u1;

/** A page of the family's rooms asked for (page from 1). */
public class RoomPageRequest {
    public int page;
    public int size;

    public RoomPageRequest(int page, int size) {
        this.page = page;
        this.size = size;
    }
}
