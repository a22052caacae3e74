/*
 * One constant, "werewolf", the same string GameConfig keeps under WEREWOLF_TAG.
 */
package app.game2;

public class WerewolfConstants {
    public static final String WEREWOLF_GAME = "werewolf";
}
