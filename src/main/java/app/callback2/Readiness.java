package app.callback2;

/**
 * Tells whether something may go ahead now.
 */
public interface Readiness {
    boolean isReady();
}
