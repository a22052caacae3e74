package gift;

/**
 * One tab of the gift panel: a gift category (1 normal, 2 props, 3 VIP, 4 cards) and its title.
 */
public class GiftTab {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_PROP = 2;
    public static final int TYPE_VIP = 3;
    public static final int TYPE_CARD = 4;

    private final int type;
    private final String title;

    public GiftTab(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only normal and VIP gifts go to a couple; props and cards don't.
     */
    public boolean isHiddenForCouple() {
        return type != TYPE_NORMAL && type != TYPE_VIP;
    }

    /**
     * A category this client has no page for is not shown.
     */
    public boolean isHidden() {
        return type < TYPE_NORMAL || type > TYPE_CARD;
    }
}
