/*
 * Runs a `Runnable` passed as a message's object on the thread that owns this handler's looper.
 * Messages whose object is null or is not a `Runnable` are dropped without effect.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

public class CallbackHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        Object middle = msg.obj;
        if (middle == null) {
            return;
        }

        if (middle instanceof Runnable) {
            // Exceptions thrown by the task are printed and swallowed, so one failing task does
            // not stop the looper from handling later messages.
            try {
                ((Runnable) middle).run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
