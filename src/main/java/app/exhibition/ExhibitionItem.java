package app.exhibition;

import java.util.List;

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

    /**
     * The name shown under the item on the panel.
     */
    String getDisplayName();

    /**
     * What one of this item costs, in the currency named by {@link #getPriceType()}.
     */
    int getPrice();

    /**
     * The currency of the price: {@link GiftConstants#PRICE_TYPE_GOLD} or
     * {@link GiftConstants#PRICE_TYPE_DIM}; null when the item has no price.
     */
    String getPriceType();

    /**
     * True when the item offers several send counts at once (a long press opens quick sending).
     */
    boolean isFasterSend();

    /**
     * The counts quick sending offers (the manifest's option.multi); null or empty when none.
     */
    List<Integer> getOptions();

    /**
     * The item's own type (the manifest's gift type, or the card type).
     */
    String getGiftType();

    /**
     * The popularity the item gives its receiver; a negative one is not offered to a couple.
     */
    int getCoupleValue();
}
