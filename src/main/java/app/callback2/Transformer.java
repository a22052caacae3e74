package app.callback2;

/**
 * Turns an input into an output.
 */
public interface Transformer<I, O> {
    O func(I input);
}
