package giftmsg;

import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.cybemex.lib_common.old.model.RoomMember;

/**
 * A gift sent in the room (RxToolKit event): from whom, to whom (or to all seats), the gift's type,
 * image and names.
 */
public class GiftMessage {
    public final RoomMember.RoomMemberData from;
    public final RoomMember.RoomMemberData to;
    public final String type;
    public final boolean toAllSeats;
    public final String image;
    public final String name;
    public final MiniGameItem.Name nameI18n;

    public GiftMessage(RoomMember.RoomMemberData from, RoomMember.RoomMemberData to, String type, boolean toAllSeats,
                       String image, String name, MiniGameItem.Name nameI18n) {
        this.from = from;
        this.to = to;
        this.type = type;
        this.toAllSeats = toAllSeats;
        this.image = image;
        this.name = name;
        this.nameI18n = nameI18n;
    }

    public GiftMessage(RoomMember.RoomMemberData from, RoomMember.RoomMemberData to, String type,
                       String image, String name, MiniGameItem.Name nameI18n) {
        this(from, to, type, false, image, name, nameI18n);
    }
}
