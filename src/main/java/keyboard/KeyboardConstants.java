/*
 * Keyboard type ids passed to setKeyboardType, with character sets per type. LETTER_SETS holds
 * lowercase at index 0 and uppercase at 1, in AlphabetKeyboard's key order.
 */
package keyboard;

public interface KeyboardConstants {

    public static final int TYPE_NUMBER = 2;
    public static final String[] NUMBER_SETS = {"1234567890"};

    public static final int TYPE_SYMBOLS = 1;
    public static final String[] SYMBOL_SETS = {
        "1234567890()$&@-/:;.,\"?!`",
        "{}[]%^*+=_#\\|~<>€£¥·.,?!\'"
    };

    public static final int TYPE_LETTERS = 0;
    public static final String[] LETTER_SETS = {
        // lowercase
        "qwertyuiopasdfghjklzxcvbnm",
        // uppercase
        "QWERTYUIOPASDFGHJKLZXCVBNM"
    };

    public static final int TYPE_EXTRA = 3;
    public static final int TYPE_CUSTOM = 4;

}
