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
}
