/*
 * Declares three no-argument hooks for an effect's life: start, stop and release.
 */
package app.effects;

public interface EffectLifecycle {

    void start();

    void stop();

    void release();

}
