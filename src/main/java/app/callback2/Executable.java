package app.callback2;

/**
 * A task that can be started.
 */
public interface Executable {
    void execute();
}
