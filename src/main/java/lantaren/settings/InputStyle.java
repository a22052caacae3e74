package lantaren.settings;

/**
 * Colors are int values, as given by android.graphics.Color constants.
 */
public interface InputStyle {
    int getBackgroundColor();

    int getTextColor();

    int getCursorColor();

    int getBorderColor();

    int getHighlightColor();

    boolean isUnderlined();

    /**
     * The editing screen's look: dark status bar icons (true) or light ones, and its bar, title
     * and content colours.
     */
    boolean getStatusBarTheme();

    int getStatusBarColor();

    int getTitleBackgroundColor();

    int getContentBackgroundColor();

    int getBackTextColor();

    int getTitleTextColor();
}
