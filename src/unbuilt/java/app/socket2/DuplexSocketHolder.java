package app.socket2;

import com.koushikdutta.async.g_2;

/**
 * A g_2 that also exposes the g_2 it holds, and a sink through SinkHolder.
 */
public interface DuplexSocketHolder extends g_2, SinkHolder {
    g_2 getSocket();
}
