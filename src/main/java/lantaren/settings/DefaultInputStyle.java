/*
 * Supplies a fixed light palette for the input screen: white backgrounds, status bar, title and
 * highlight, and black text, cursor, border and back text, with underlining on. Every getter
 * returns a constant, so the object holds no state.
 */
package lantaren.settings;

import android.graphics.Color;

public class DefaultInputStyle implements InputStyle {
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public int getTextColor() {
        return Color.BLACK;
    }

    @Override
    public int getCursorColor() {
        return Color.BLACK;
    }

    @Override
    public int getBorderColor() {
        return Color.BLACK;
    }

    @Override
    public int getHighlightColor() {
        return Color.WHITE;
    }

    @Override
    public boolean isUnderlined() {
        return true;
    }

    @Override
    public boolean getStatusBarTheme() {
        // true selects the dark status bar icons described on InputStyle, which suit the white bar
        // colour returned below.
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public int getTitleBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public int getContentBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public int getBackTextColor() {
        return Color.BLACK;
    }

    @Override
    public int getTitleTextColor() {
        return Color.BLACK;
    }
}
