package ads.scar;

/**
 * Runs a pending action once the lock count drops to zero.
 */
public class DeferredRunner {

    public DeferredRunner() { pendingCount = 0; }

    /**
     * Increase the lock count. Delay execution until count returns to zero.
     */
    public synchronized void acquire() {
        pendingCount++;
    }

    /**
     * Release one lock. When lock count reaches zero execute runIfIdle.
     */
    public synchronized void release() {
        // The action runs on every release that leaves the count at zero or below. It is not
        // cleared after running.
        pendingCount--;
        runIfIdle();
    }


    public void setPendingAction(Runnable pendingAction) {
        this.pendingAction = pendingAction;

        // Runs at once if nothing is currently held.
        runIfIdle();
    }

    public Runnable pendingAction;
    public int pendingCount = 0;

    public final void runIfIdle() {
        // Negative counts, from extra releases, also count as idle.
        if ((pendingCount <= 0) && (pendingAction != null)) {
            pendingAction.run();
        }
    }

}
