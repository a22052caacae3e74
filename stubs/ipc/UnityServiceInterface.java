/*
 * Stand-in for the Sud game engine's IPC interface of the Unity service (an engine: not rebuilt
 * here). UnityServiceStub is the binder the service hands out; in this process it is used directly.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

public interface UnityServiceInterface extends IInterface {
    void destroyMG();

    boolean hasUnityPlayer();

    void registerListener(UnityEventListener listener);

    void unregisterListener(UnityEventListener listener);

    void setForeground(boolean foreground);

    void unitySendMessage(String objectName, String methodName, String message);

    boolean injectMotionEvent(MotionEvent event);

    boolean injectKeyEvent(KeyEvent keyEvent);

    void windowFocusChanged(boolean hasFocus);

    void pause();

    void resume();

    void notifySurfaceChanged();

    void setSurface(Surface surface);

    void createUnityPlayer(String corePath);

    abstract class UnityServiceStub extends Binder implements UnityServiceInterface {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
