/*
 * Fixed build constants for the game engine module: release build, debug off.
 */
package app.gameengine;

public final class GameEngineBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cybemex.lib_game_engine";
  public static final String BUILD_TYPE = "release";
}
