/*
 * Four empty marker classes; each one's meaning lies only in its class.
 */
package app.event;

public class Markers {

    public static class FirstMarker {}

    public static class SecondMarker {}

    public static class ThirdMarker {}

    public static class FourthMarker {}
}
