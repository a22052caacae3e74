/*
 * String keys for VAP animation effects. Each value is also the key VapVideoMap uses to find the
 * effect's mp4 file.
 */
package app.vap;

public interface VapKeys {
    public static final String vapShot = "vap_shot";
    public static final String vapSeerGood = "vap_seer_good";
    public static final String vapSeerWolf = "vap_seer_wolf";
    public static final String vapVote = "vap_vote";
    public static final String vapPoison = "vap_poison";
    public static final String vapSave = "vap_save";
    public static final String vapKill = "vap_kill";
    public static final String lovingHeartAcross = "loving_heart_across";
    public static final String lovingHeartRupture = "loving_heart_rupture";
}
