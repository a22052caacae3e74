/*
 * Static table from the VapKeys constants to mp4 file names, filled once when the class loads. The
 * map is public and mutable, so code elsewhere can add or replace entries at runtime.
 */
package app.vap;

import java.util.HashMap;

public class VapVideoMap {

    public static final HashMap<String, String> videoFiles = new HashMap<>();

    static {
        videoFiles.put(VapKeys.vapShot, "hunter_shot.mp4");
        videoFiles.put(VapKeys.vapSeerGood, "seer_people.mp4");
        videoFiles.put(VapKeys.vapSeerWolf, "seer_wolf.mp4");
        videoFiles.put(VapKeys.vapVote, "vote.mp4");
        videoFiles.put(VapKeys.vapPoison, "witch_poison.mp4");
        videoFiles.put(VapKeys.vapSave, "witch_save.mp4");
        videoFiles.put(VapKeys.vapKill, "wolf_kill.mp4");
        videoFiles.put(VapKeys.lovingHeartAcross, "loving_heart_across.mp4");
        videoFiles.put(VapKeys.lovingHeartRupture, "loving_heart_rupture.mp4");
    }

    /**
     * A key with no entry, null included, returns null.
     */
    public static String getVideoFile(String key) {
        return videoFiles.get(key);
    }

}
