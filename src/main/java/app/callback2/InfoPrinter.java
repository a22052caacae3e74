package app.callback2;

/**
 * Writes a piece of information to the log.
 */
public interface InfoPrinter<T> {
    void printInfo(T info);
}
