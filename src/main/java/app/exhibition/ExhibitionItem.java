package app.exhibition;

/**
 * An item shown on the gift panel's pages: a gift, a card or a souvenir. Its kind picks how the
 * panel draws and sends it; sending hands it the send details, and the item posts the event that
 * matches where it was sent from.
 */
public interface ExhibitionItem {

    /**
     * The kind of item: {@link GiftConstants#GIFT_TYPE_GIFT}, {@link GiftConstants#GIFT_TYPE_CARD}
     * or {@link GiftConstants#GIFT_TYPE_SOUVENIR}.
     */
    String getItemType();

    /**
     * How many of this item the user holds.
     */
    int getCount();

    /**
     * Sends the item with these details: the item posts the send event for the place named by
     * the details' source marker.
     */
    void setSendInfo(GiftSendInfo sendInfo);
}
