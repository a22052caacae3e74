/*
 * Lets a notice span several lines, with a maximum length of 1000.
 */
package lantaren.settings;

public class NoticeInputConfig implements InputConfig {
    @Override
    public boolean isSingleLine() {
        return false;
    }

    @Override
    public int getMaxLength() {
        return 1000;
    }
}
