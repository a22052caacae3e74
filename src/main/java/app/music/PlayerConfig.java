/*
 * Holds volume limits as static fields and per-user room settings as instance fields.
 * MusicPlayManager reads maxSize as its accompaniment volume. The constructor takes the user id
 * from global state and defaults the three tags.
 */
package app.music;

import com.cybemex.lib_datasource.GlobalUserState;

public class PlayerConfig {

    public static int defaultSize = 120;
    public static final int SIZE_NONE = 0;
    public static final int SIZE_FIXED = 150;
    public static int maxSize = 160;
    public static int limitSize = 200;

    public static final int MIN_LIMIT = SIZE_NONE;
    /**
     * Evaluates to 200, the same as the default of limitSize.
     */
    public static final int MAX_LIMIT = SIZE_FIXED + 50;

    public String userUid;
    public String remark;
    public String tagA;
    public String tagB;
    public String tagC;

    public PlayerConfig() {
        userUid = GlobalUserState.getGlobalState().getUserUid();
        remark = "";
        tagA = "3";
        tagB = "3";
        tagC = "2";
    }
}
