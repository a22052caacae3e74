package cybemex.project.common.engine.gme;

/**
 * What one voice room entry needs, as the engine callers fill it in: room, audio quality (room
 * type), mix count, server token, whether the mic opens on entry and which output plays. The
 * static volumes are the user's current settings, shared by every room.
 */
public class EnterGmeParams {

    public static int micVolume = 100;
    public static int accompanyVolume = 100;
    public static int companyVolume = 100;
    public static int maxCompanyVolume = 200;

    public String appId;
    public String appVersion;
    public String identifier;
    public String roomId;
    public int roomType;
    public int quality;
    public int sceneType;
    public int mixCount;
    public int maxMixCount;
    public String token;
    public String engineType;
    public boolean openMic;
    public boolean useSpeaker;
    public boolean speakerOn;
}
