package mvp;

/**
 * The common type of the events a presenter hands to its view (the mini-game events are ones).
 */
public interface CountryCodeManager extends RenderData {
}
