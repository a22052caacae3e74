/*
 * Callbacks keypads send for typing, edits, completion and switching.
 */
package keyboard;

public interface KeyActionListener {

    void setKeyboardType(int type);

    void input(char input);

    void done();

    void cancel();

    void delete();

    void deleteAll();
}
