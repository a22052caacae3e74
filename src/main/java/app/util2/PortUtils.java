/*
 * Picks a random local port that nothing is listening on: findAvailablePort draws candidates from
 * [rangeStart, rangeStart + rangeSize) until isPortAvailable, which probes by connecting to
 * localhost, reports one free.
 */
package app.util2;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.util.Random;

/**
 * 端口工具类
 */
public class PortUtils {

    public static final String TAG = "SocketToolKit";

    /**
     * 寻找端口
     *
     * @param rangeStart 起始端口
     * @param rangeSize  范围大小
     * @return 端口
     */
    public static int findAvailablePort(int rangeStart, int rangeSize) {
        Random r = new Random();
        int port = 0;
        do {
            // nextInt requires rangeSize > 0; for (8000, 100) candidates run from 8000 to 8099,
            // and the loop has no attempt limit.
            port = rangeStart + r.nextInt(rangeSize);
        }
        while (!isPortAvailable(port));
        return port;
    }

    /**
     * 端口是否可用
     *
     * @param port 端口
     * @return 是否可用
     */
    public static boolean isPortAvailable(int port) {
        Socket socket = null;
        try {
            // A successful connect means a listener exists, so the port counts as taken; any
            // IOException, such as a refused connection, counts as free.
            socket = new Socket("localhost", port);
            Log.i(TAG, "portIsAvailable: " + port + " is not available");
            return false;
        } catch (IOException e) {
            Log.i(TAG, "portIsAvailable: " + port + " is available");
            return true;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    throw new RuntimeException("You should handle this error.", e);
                }
            }
        }
    }

}
