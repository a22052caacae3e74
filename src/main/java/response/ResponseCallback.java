package response;

/**
 * Marker for the results that the server sends back in its responses.
 */
public interface ResponseCallback {
}
