package app.support3;

/**
 * The base of SupportImpl, which adds no members; no file calls a member of either.
 */
public class SupportBase {
}
