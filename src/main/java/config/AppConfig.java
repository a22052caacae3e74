package config;

/**
 * The store this build is published to, sent as the "channel" of every request.
 */
public final class AppConfig {

    public static final String STORE_CHANNEL = "google_play";

    private AppConfig() {
    }
}
