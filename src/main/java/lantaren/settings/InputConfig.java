/*
 * Describes an editor's limits: single-line or not, and maximum length.
 */
package lantaren.settings;

public interface InputConfig {

    boolean isSingleLine();

    int getMaxLength();

}
