package app.support3;

/**
 * The base of ModuleKt (its facade declares nothing itself); no file calls a member of either.
 */
public class ModulePartKt {
}
