/*
 * Holds the string and int constants that the gift screens compare against and pass around: gift
 * kinds, card kinds, currencies, roles, gift names, keys for stored values, room and game types,
 * and a few numbers. Other classes such as GiftTypeUtils and GiftListAdapter match these values
 * with exact, case-sensitive string equality, so a constant's value, not its name, decides whether
 * incoming data matches.
 */
package app.exhibition;

/**
 * Every field is a compile-time constant, so the Java compiler copies its value into each class
 * that uses it; a changed value only takes effect in classes recompiled afterwards.
 */
public class GiftConstants {

    /**
     * Upper-case gift kinds, compared with ExhibitionItem.getGiftType() in GiftListAdapter: CARD
     * and SOUVENIR each get their own layout branch there, and any other value, GIFT included,
     * takes the default price layout.
     */
    public static final String GIFT_TYPE_GIFT = "GIFT";
    public static final String GIFT_TYPE_CARD = "CARD";
    public static final String GIFT_TYPE_SOUVENIR = "SOUVENIR";

    public static final String CARD_REDUCTION = "REDUCTION_CARD";
    public static final String CARD_ALL = "ALL_CARD";

    public static final String CARD_MOVE = "MOVE_CARD";

    /**
     * Lower-case currency names; GiftTypeUtils.isGold and isDim match them exactly, so an incoming
     * "Gold" or "GOLD" matches neither and gets no currency styling.
     */
    public static final String PRICE_TYPE_GOLD = "gold";
    public static final String PRICE_TYPE_DIM = "dim";

    /**
     * ROLE_WEREWOLF and QUAVONOR share the value "werewolf". Compare a value only against
     * constants of its own group.
     */
    public static final String ROLE_WEREWOLF_KING = "werewolf_king";
    public static final String ROLE_WEREWOLF = "werewolf";
    public static final String ROLE_SEER = "seer";
    public static final String ROLE_HUNTER = "hunter";
    public static final String ROLE_WITCH = "witch";
    public static final String ROLE_CUPID = "cupid";
    public static final String ROLE_PEOPLE = "people";
    public static final String ROLE_GUARD = "guard";



    public static final String GIFT_ROCKET = "rocket";
    public static final String GIFT_CROWN = "crown";
    public static final String GIFT_FERRARI = "ferrari";
    public static final String GIFT_CAKE = "cake";
    public static final String GIFT_AIRPLANE = "airplane";
    public static final String GIFT_SHIP = "ship";
    public static final String GIFT_HEART = "heart";
    public static final String GIFT_WEAK_SAUCE = "weak_sauce";
    public static final String GIFT_CABBAGE = "cabbage";
    public static final String GIFT_EGG = "egg";
    public static final String GIFT_PERFUME = "perfume";
    public static final String GIFT_CHOCOLATE = "chocolate";
    public static final String GIFT_LOLLIPOP = "lollipop";
    public static final String GIFT_KISS = "kiss";
    public static final String GIFT_DIM_RING = "dim_ring";
    public static final String GIFT_WEDDING_DRESS = "wedding_dress";
    public static final String GIFT_FLOWER_1 = "flower_1";
    public static final String GIFT_FLOWER_3 = "flower_3";
    public static final String GIFT_FLOWER_99 = "flower_99";
    public static final String GIFT_CLAP = "clap";
    public static final String GIFT_GOLDEN_MICROPHONE = "golden_microphone";
    public static final String GIFT_TIDY = "tidy";

    public static final String PRICE_TYPE_NONE_KEY = "PRICE_TYPE_NONE";

    public static final String ACTION_CHECK = "check";
    public static final String ACTION_SHOW_GIFT_KEY = "ACTION_SHOW_GIFT";

    public static final String SOURCE_CHAT = "CHAT";
    public static final String SOURCE_PROFILE = "PROFILE";


    /**
     * The value of each of these is the key text under which data is stored, so the code that
     * writes a value and the code that reads it must both use the same constant rather than
     * retyping the text.
     */
    public static final String EXTRA_TO_USER_DATA_KEY = "TO_USER_DATA";
    public static final String EXTRA_ROOM_ID_KEY = "ROOM_ID";
    public static final String EXTRA_ROOM_TYPE_KEY = "ROOM_TYPE";
    public static final String EXTRA_TO_USER_ID_KEY = "TO_USER_ID";
    public static final String EXTRA_USER_POSITION_KEY = "USER_POSITION";
    public static final String EXTRA_USER_NAME_KEY = "USER_NAME";
    public static final String EXTRA_ALL_SEAT_KEY = "ALL_SEAT";
    public static final String EXTRA_GIFT_TO_COUPLE_KEY = "GIFT_TO_COUPLE";
    public static final String EXTRA_FROM_CHAT_KEY = "FROM_CHAT";
    public static final String EXTRA_FROM_GAME_KEY = "FROM_GAME";
    public static final String EXTRA_FROM_OUT_SIDER_KEY = "FROM_OUT_SIDER";
    public static final String EXTRA_FROM_PET_ID_KEY = "FROM_PET_ID";
    public static final String EXTRA_FROM_MAIN_PAGE_KEY = "FROM_MAIN_PAGE";
    public static final String EXTRA_FROM_COUPLE_PAGE_KEY = "FROM_COUPLE_PAGE";

    public static final String EXTRA_DISPLAY_TYPE_KEY = "display_type";

    /**
     * TYPE_ values and the ROOM_TYPE_ values below form separate groups with different spellings
     * and case, so compare a value only with constants of the group it came from.
     */
    public static final String TYPE_IN_ROOM = "INROOM";
    public static final String TYPE_CP = "CP";
    public static final String TYPE_RN_MUSIC = "RN_MUSIC";


    public static final String ROOM_TYPE_AUDIO = "audio";
    public static final String ROOM_TYPE_FM = "fm";
    public static final String ROOM_TYPE_OTHER = "other";

    public static final String EXTRA_APPEND_TIME_KEY = "append_time";
    public static final String EXTRA_LAUNCH_DATA_KEY = "LAUNCH_DATA";
    public static final String EXTRA_FROM_TYPE_KEY = "FROM_TYPE";

    public static final String SOURCE_SQUARE = "from_square";
    public static final String SOURCE_ANONYMITY = "from_anonymity";

    public static final String ACTION_LOAD_FB_AD = "LOAD_FB_AD";
    public static final String GAME_SING = "sing";
    public static final String QUAVONOR = "werewolf";
    public static final String GAME_FLIGHT_CHESS = "flight_chess";
    public static final String GAME_SPY_ROOM = "spy_room";
    public static final String GAME_ANONYMOUS_ROOM = "anonymous_room";

    public static final String EXTRA_SEAT_KEY = "seat";


    public static final int LIMIT_300 = 300;
    public static final int LIMIT_500 = 500;
    /**
     * 5 * 1000 is folded to 5000 at compile time; the unit is whatever the receiving call expects.
     */
    public static final int TIMEOUT_5000 = 5 * 1000;

    /**
     * NO_VALUE (-1) and DEFAULT_VALUE (0) differ, so a check for one does not catch the other; an
     * int field left at Java's default 0 equals DEFAULT_VALUE, not NO_VALUE.
     */
    public static final int NO_VALUE = -1;
    public static final int DEFAULT_VALUE = 0;
    public static final int NINE_SEAT_COUNT = 9;
}
