package u1;

import com.cybemex.lib_common.old.family.model.FamilyRoom;

import java.util.List;

/** Refresh the room list: fetch its first page again, or show the rooms given. */
public class RoomRefreshIntent {
    private final List<FamilyRoom> content;

    public RoomRefreshIntent(List<FamilyRoom> content) {
        this.content = content;
    }

    /** True when no rooms are given and the list is to be fetched. */
    public boolean needsFetch() {
        return content == null;
    }

    public List<FamilyRoom> getContent() {
        return content;
    }
}
