/*
 * Holds one process-wide on/off flag: activeState sets it, releaseState clears it and isActive
 * reads it.
 */
package cybemex.project.common.floatwindow;

public enum FloatWindowState {
    INSTANCE;

    private boolean mActive = false;

    public void activeState() {
        mActive = true;
    }

    public void releaseState() {
        mActive = false;
    }

    public boolean isActive() {
        return mActive;
    }
}
