/*
 * Holds one move between two room members' seats, with its label, detail and a display name that
 * prefers the item's own name over a fallback string. `DisplayEvent` carries a single show/hide
 * flag. Fields are public and mostly final, so only `flag` and `order` can change after
 * construction.
 */
package app.animation;

import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;

public class SeatMove {

    public final RoomMember.RoomMemberData from;
    public final RoomMember.RoomMemberData to;
    public final String label;
    public final String description;
    public final String detail;
    public final String fallbackName;
    public final MiniGameItem.Name name;
    /**
     * Stays false unless the second constructor sets it.
     */
    public boolean flag;
    /**
     * Defaults to 0 until `setOrder` is called.
     */
    public int order;

    public SeatMove(RoomMember.RoomMemberData from,
                    RoomMember.RoomMemberData to,
                    String desc,
                    String detail,
                    String fallbackName,
                    MiniGameItem.Name name
                    ) {
        this.from = from;
        this.to = to;
        this.label = desc;
        // Builds a readable key such as "3->5 gift" from the two positions and the label, so
        // `from` and `to` must not be null.
        this.description = from.position + "->" + to.position + " " + desc;
        this.detail = detail;
        this.fallbackName = fallbackName;
        this.name = name;
    }

    public SeatMove(RoomMember.RoomMemberData from,
                    RoomMember.RoomMemberData to,
                    String desc,
                    boolean flag,
                    String detail,
                    String fallbackName,
                    MiniGameItem.Name name
                    ) {
        this.from = from;
        this.to = to;
        this.label = desc;
        this.flag = flag;
        this.detail = detail;
        this.fallbackName = fallbackName;
        this.name = name;
        // Joins the positions and label with no separators and appends the current time in
        // milliseconds, so two otherwise equal moves built at different moments get different
        // descriptions.
        this.description = "" + from.position + to.position + desc + System.currentTimeMillis();
    }

    public int getOrder() {
        return order;
    }

    public RoomMember.RoomMemberData getFrom() {
        return from;
    }

    public String getLabel() {
        return label;
    }

    public String getDetail() {
        return detail;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Uses the item name when one is set and otherwise falls back to the plain string given at
     * construction, which may itself be null.
     */
    public String getDisplayName() {
        if (name != null) {
            return name.getName();
        } else {
            return fallbackName;
        }
    }

    public RoomMember.RoomMemberData getTo() {
        return to;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Shows or hides the room's gift boards.
     */
    public static class DisplayEvent {

        /**
         * Only the visibility state is carried, e.g. false to hide.
         */
        public final boolean display;

        public DisplayEvent(boolean display) {
            this.display = display;
        }

        public boolean isDisplay() {
            return display;
        }
    }
}
