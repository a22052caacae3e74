/*
 * Describes a room's game state. It holds an in-game flag, a server key string, the current game's
 * data along with its high-level game descriptor, and an optional bet configuration switched on by
 * openSudBetConfig.
 */
package cybemex.project.voice.model;

import bean.BaseBean2;

import cybemex.project.voice.birthday.BirthdayBean;

public class ServerActionRoomGameState implements BaseBean2 {
    /**
     * The boolean flags default to false, so a response that leaves them out reads as not in game
     * and bet config off.
     */
    public boolean inGame = false;
    public String serverKeyString;
    public boolean openSudBetConfig = false;
    public ServerActionRoomGameStateData data;
    public ServerActionSudBetConfig sudBetConfig;


    /**
     * Holds the game's id, room id, game type, status and duration as plain numbers, plus the
     * nested higGame descriptor. visible defaults to false.
     */
    public static class ServerActionRoomGameStateData implements BaseBean2 {
        public int id;
        public String roomId;
        public String gameType;
        public int status;
        public int duration;
        public ServerActionRoomGameStateHigGame higGame;
        public boolean visible = false;
    }

    public static class ServerActionRoomGameStateHigGame implements BaseBean2 {
        public int id;
        public String type;
        public String icon;
        public String iconSmall;
        public String url;
        public String zipDownloadUrl;

        /**
         * Display options come with defaults for when the response leaves them out: showType 0,
         * opBar true, empty speakLocation, gifts shown, and the name strings empty rather than
         * null.
         */
        public int showType = 0;
        public boolean opBar = true;
        public String speakLocation = "";
        public boolean disableGiftShow = false;
        /**
         * isNewSud, canOpenBet and noSlide are int flags, not booleans, and each defaults to 0.
         */
        public int isNewSud = 0;
        public int canOpenBet = 0;
        public String sudGameId = "";

        public String zhName = "";
        public String zhTwName = "";

        public int noSlide = 0;
    }

    /**
     * The bet option has a title image, a TipBean name, a count, a cost type, a selected flag, an
     * image and a gift that carries only a type.
     */
    public static class ServerActionSudBetConfig implements BaseBean2 {
        public String type;
        public String image_title;
        public BirthdayBean.TipBean name;
        public int count;
        public String cost_type;
        public boolean select;
        public String image;
        public SudBetGift gift;
    }

    public static class SudBetGift implements BaseBean2 {
        public String type;
    }

}
