/*
 * Two empty marker classes, told apart only by their type.
 */
package app.event;

public class Toggles {

    public static class OnToggle {}

    public static class OffToggle {}

}
