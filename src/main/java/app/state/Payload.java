/*
 * Holds one public text field that starts empty rather than null.
 */
package app.state;

public class Payload {
    public String text = "";
}
