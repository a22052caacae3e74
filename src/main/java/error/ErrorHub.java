package error;

/**
 * The one place errors caught in the app are reported to; the Application installs the handler
 * that passes them on. Without a handler a reported error is only printed.
 */
public final class ErrorHub {

    private static final ErrorHub instance = new ErrorHub();
    private volatile ErrorHandler errorHandler;

    private ErrorHub() {
    }

    public static ErrorHub getInstance() {
        return instance;
    }

    public void setErrorHandler(ErrorHandler handler) {
        errorHandler = handler;
    }

    public void report(Throwable e) {
        ErrorHandler handler = errorHandler;
        if (handler != null) {
            handler.onError(e);
        } else {
            e.printStackTrace();
        }
    }
}
