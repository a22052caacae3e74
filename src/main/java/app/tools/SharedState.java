/*
 * Static text and number slots that any caller can read and overwrite directly.
 */
package app.tools;

public class SharedState {

    public static String sharedText = "";

    public static int sharedValue;
}
