package app.callback2;

/**
 * Turns an input into an output; usable wherever a Transformer is asked for.
 */
public interface Function<I, O> extends Transformer<I, O> {
}
