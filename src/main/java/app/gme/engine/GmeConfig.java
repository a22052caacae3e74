package app.gme.engine;

/**
 * Settings of one room entry: the app's voice-service account (appId, a number, and key), the
 * user's identifier, the room's audio quality type, how many speakers are mixed, the speaker
 * stream type and the app version given to the engine.
 */
public class GmeConfig {

    /**
     * The voice-service account is a deployment setting that the sources do not hold; the start
     * may set it before the first entry. The stand-in engine accepts any number and key.
     */
    public static String defaultAppId = "0";
    public static String defaultKey = "";

    public String appId = defaultAppId;
    public String key = defaultKey;
    public String identifier;
    public int roomType = 3;
    public int maxMixCount = 10;
    public String speakerType = "2";
    public String appVersion;

    @Override
    public String toString() {
        return "GmeConfig{appId=" + appId + ", identifier=" + identifier + ", roomType=" + roomType
                + ", maxMixCount=" + maxMixCount + ", speakerType=" + speakerType + ", appVersion=" + appVersion + "}";
    }
}
