package session;

/**
 * Posted when the app comes back to the foreground after all its activities had stopped.
 */
public class AppEnterForegroundEvent {
}
