/*
 * String constants naming game modes, grouped in an interface so any class can read them as
 * GameModes.SIMPLE and so on.
 */
package app.family4;

public interface GameModes {
    String SIMPLE = "simple";
    String NORMAL = "normal";
    String PRE_SIMPLE = "pre_simple";
    String PRE_SIMPLE_NEW = "pre_simple_new";
    String SIMPLE_6 = "simple_6";
    String SIMPLE_7 = "simple_7";
    String SIMPLE_8 = "simple_8";
    String SIMPLE_9 = "simple_9";
    String SIMPLE_10 = "simple_10";
    String NORMAL_GUARD = "normal_guard";
    String HIGH_KING = "high_king";
}
