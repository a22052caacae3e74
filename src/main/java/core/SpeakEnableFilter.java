package core;

/**
 * Tells whether the user may start speaking now.
 */
public interface SpeakEnableFilter {
    boolean check();
}
