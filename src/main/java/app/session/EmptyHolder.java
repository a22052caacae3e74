/*
 * Holder type without fields, built by a no-argument constructor.
 */
package app.session;

public class EmptyHolder {

    public EmptyHolder() {
    }
}
