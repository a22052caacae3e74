/*
 * Callback that receives a single string result message.
 */
package app.minigame;

public interface StringCallback {
    void onResult(String msg);
}
