/*
 * Interface-held string constants for a plain space and a middle dot.
 */
package app.session2;

public interface TextSymbols {

    String SPACE = " ";
    String MIDDLE_DOT = "·";
}
