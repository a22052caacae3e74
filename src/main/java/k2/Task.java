package k2;

/**
 * A task that can be started.
 */
public interface Task {
    void execute();
}
