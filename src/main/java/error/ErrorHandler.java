package error;

/**
 * Receives the errors reported to the ErrorHub.
 */
public interface ErrorHandler {
    void onError(Throwable e);
}
