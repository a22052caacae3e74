package app.socket2;

import com.koushikdutta.async.AsyncSocket;

/**
 * An AsyncSocket that also exposes the AsyncSocket it holds, and a sink through SinkHolder.
 */
public interface DuplexSocketHolder extends AsyncSocket, SinkHolder {
    AsyncSocket getSocket();
}
