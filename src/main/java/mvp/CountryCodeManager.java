package mvp;

/**
 * The common type of the mini-game events (minigame.result.MiniGameEvent); it holds no members.
 */
public interface CountryCodeManager {
}
