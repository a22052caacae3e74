package app.format;

/**
 * The base of RouterConfig (its facade declares nothing itself); no file calls a member of either.
 */
public class RouterConfigBase {
}
