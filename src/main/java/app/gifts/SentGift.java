package app.gifts;

/**
 * A gift, card or souvenir that the user has just sent to someone, as the chat screen records it
 * in a gift message: the item's id, its gift type and value, picture and name. Fields a kind has
 * not (a souvenir's picture, a card's value) stay null.
 */
public class SentGift {
    public final String itemId;
    public final String type;
    public final String value;
    public final String image;
    public final String name;

    public SentGift(String itemId, String type, String value, String image, String name) {
        this.itemId = itemId;
        this.type = type;
        this.value = value;
        this.image = image;
        this.name = name;
    }

    public String getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
