/*
 * Wraps an Engine.IO client Socket. The constructor builds it for the host with only the websocket
 * transport, an optional path and query, and, on Android 4.4 and older, an OkHttp client set up to
 * prefer TLS 1.2. connect, on, send and disconnect each pass through to the socket only while it
 * is non-null, so they do nothing if construction failed or after a disconnect. disconnect closes
 * and drops the socket, so this object cannot connect again afterwards.
 */
package app.room.socket;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.Socket;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class BaseSocketClient {

    public static final String TAG = "BaseSocketIO";

    /**
     * Stays null if the constructor threw, which turns every later call into a no-op.
     */
    public Socket socket = null;

    public BaseSocketClient(String host, String namespace) {
        this(host, namespace, "");
    }

    public BaseSocketClient(String host, String namespace, String token) {
        this(host, namespace, token, false);
    }

    /**
     * Any exception while building, such as a malformed host rejected by URI.create, is caught and
     * discarded, leaving socket null. The namespace becomes the Engine.IO path and the token the
     * raw query string; an empty value keeps the library default.
     */
    public BaseSocketClient(String host, String namespace, String token, boolean allowAuth) {
        try {
            URI u = URI.create(host);
            Log.i(TAG, "BaseSocketIO: Url=" + host);
            Socket.Options options = new Socket.Options();
            if (!TextUtils.isEmpty(namespace)) {
                options.path = namespace;
            }
            if (!TextUtils.isEmpty(token)) {
                options.query = token;
            }
            // Only websocket is listed, so the library has no polling transport to fall back on.
            options.transports = new String[]{"websocket"};
            decorateOptions(options);
            socket = new Socket(u, options);
        } catch (Exception e) {
        }
    }

    public void on(String event, Emitter.Listener cb) {
        if (null != socket) {
            socket.on(event, cb);
        }
    }

    public void disconnect() {
        if (null != socket) {
            socket.close();
            socket = null;
        }
    }

    public final void decorateOptions(Socket.Options options) {
        if (options == null) {
            return;
        }
        // Only API 19 (KitKat) and older get a custom client; newer versions keep the library
        // defaults. One OkHttpClient serves both the websocket and the HTTP calls.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Log.i(TAG, "BaseSocketIO: decorateOptions SF ");
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder = applyLegacyTls(builder);
                OkHttpClient client = builder.build();
                options.webSocketFactory = client;
                options.callFactory = client;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final OkHttpClient.Builder applyLegacyTls(OkHttpClient.Builder builder) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                builder.sslSocketFactory(new TlsSocketFactory());
                // OkHttp tries the specs in list order: modern ciphers with TLS 1.2 only, then
                // compatible TLS, then cleartext for plain ws or http hosts.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(specs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder;
    }

    public void connect() {
        if (null != socket) {
            socket.open();
        }
    }

    public void send(String event) {
        if (null != socket) {
            socket.send(event);
        }
    }

}
