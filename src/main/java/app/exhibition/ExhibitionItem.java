package app.exhibition;

/**
 * One thing that the gift panel shows and sends: a gift, a card or a souvenir. The panel lists
 * items by display name, price and popularity and hands the chosen one back with its send info.
 */
public interface ExhibitionItem {

    /**
     * Kind of item: a gift, a card or a souvenir (see GiftTypeUtils.isCard / isSouvenir).
     */
    String getType();

    /**
     * The item's own type key (the gift or card type), as the effects manifest names it.
     */
    String getGiftType();

    /**
     * Name of the gift used to look its image up in the effects manifest.
     */
    String getGiftName();

    String getDisplayName();

    String getImageUrl();

    int getPrice();

    /**
     * Currency of the price: gold or diamonds (GiftTypeUtils.isGold / isDim).
     */
    String getPriceType();

    /**
     * Popularity the receiver gains; 0 shows no badge.
     */
    int getPopular();

    /**
     * Couple value the gift adds; a negative value means it can't be sent to a couple.
     */
    int getCoupleValue();

    /**
     * Non-empty for lucky gifts.
     */
    String getLuckyTag();

    /**
     * Number owned, for cards and souvenirs.
     */
    int getCount();

    /**
     * Whether the item lasts a number of days, shown by getDaysText.
     */
    boolean hasDays();

    String getDaysText();

    /**
     * Whether a long press offers quick sending of several at once.
     */
    boolean isFasterSend();

    /**
     * Sends the item: the send info says from where, to whom and how many.
     */
    void setSendInfo(GiftSendInfo sendInfo);
}
