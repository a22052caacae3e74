/*
 * Single-method callback that receives a message string through notifyMessage.
 */
package app.friends2;

public interface StringCallback {
    void notifyMessage(String message);
}
