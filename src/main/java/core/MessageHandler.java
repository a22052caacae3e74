package core;

/**
 * Writes a piece of information to the log.
 */
public interface MessageHandler<T> {
    void printInfo(T content);
}
