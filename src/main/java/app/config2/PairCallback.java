package app.config2;

/**
 * Takes a message (type and payload) to hand on to the global service's socket.
 */
public interface PairCallback {
    void onPair(String event, String data);
}
