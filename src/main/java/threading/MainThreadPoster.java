/*
 * Runs Runnables on the main thread by posting them to a Handler bound to the main Looper; they
 * run later, in queue order.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster
{

    public final Handler handler;

    public MainThreadPoster()
    {
        handler = new Handler(Looper.getMainLooper());
    }

    public void post(Runnable runnable)
    {
        handler.post(runnable);
    }
}
