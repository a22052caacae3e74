/*
 * Limits a name field to one line, with a maximum length of 15.
 */
package lantaren.settings;

public class NameInputConfig implements InputConfig {
    @Override
    public boolean isSingleLine() {
        return true;
    }

    @Override
    public int getMaxLength() {
        return 15;
    }
}
