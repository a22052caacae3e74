package interceptor;

/**
 * Decides whether a tap is dropped (true) or handled.
 */
public interface ClickInterceptor {

    boolean intercept();
}
