/*
 * Mutable boolean wrapper whose public field can be changed in place.
 */
package app.session;

public class BoolFlag {

    public boolean flag;

    public BoolFlag(boolean flag) {
        this.flag = flag;
    }
}
