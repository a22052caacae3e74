package interfaces;

/**
 * Marker for the data beans read from the server's JSON and passed between screens.
 */
public interface BaseBean2 {
}
