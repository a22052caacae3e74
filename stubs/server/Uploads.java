/*
 * Part of the backend stand-in (see BackendServer): the upload tokens it hands out and a stand-in
 * for the cloud storage's upload server (Qiniu's, which no run may reach), on its own port of
 * 127.0.0.1. The app's Qiniu SDK is pointed at it by the upload host setting (-Dapp.upload.host=HOST:PORT,
 * read by QiNiuManager).
 *
 * - GET /image/token (on the backend): {token, expires, saveKey: ""}; the token is the storage's
 *   form, ACCESS_KEY:SIGN:POLICY (POLICY the URL-safe base64 of {"scope", "deadline"}, SIGN its
 *   HMAC-SHA1 with this stand-in's secret), good for an hour.
 * - POST / (the upload server): a multipart form with token, file, and optional key and crc32, as
 *   the SDK's form upload sends it. A token this stand-in did not sign or that has expired answers
 *   401, a crc32 that does not match the file 406; else the file's bytes are kept under the key
 *   (a new one when none is given) and it answers {"key", "hash", "url"} (url: where GET serves them).
 * - GET /KEY (the upload server): the bytes kept under KEY.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Uploads {

    private static final String ACCESS_KEY = "standin";

    private final byte[] secret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer http;

    public boolean handles(String path) {
        return path.equals("/image/token");
    }

    public Object token() throws Exception {
        String policy = encode(new JSONObject().put("scope", "photos")
                .put("deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("token", ACCESS_KEY + ":" + sign(policy) + ":" + policy).put("expires", 3600).put("saveKey", "");
    }

    /** Starts the upload server on a free port of HOST. */
    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(BackendServer.HOST, 0), 0);
        http.createContext("/", exchange -> {
            try {
                if (exchange.getRequestMethod().equals("POST")) {
                    upload(exchange);
                } else {
                    byte[] file = files.get(exchange.getRequestURI().getPath().substring(1));
                    respond(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
                }
            } catch (Exception e) {
                respond(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** HOST:PORT of the upload server. */
    public String host() {
        return BackendServer.HOST + ":" + http.getAddress().getPort();
    }

    public byte[] file(String key) {
        return files.get(key);
    }

    private void upload(HttpExchange exchange) throws Exception {
        Map<String, byte[]> form = multipart(exchange.getRequestHeaders().getFirst("Content-Type"),
                exchange.getRequestBody().readAllBytes());
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(sign(parts[2]))
                || new JSONObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8))
                .optLong("deadline") < System.currentTimeMillis() / 1000) {
            answer(exchange, 401, new JSONObject().put("error", "bad token"));
            return;
        }
        byte[] file = form.get("file");
        if (file == null) {
            answer(exchange, 400, new JSONObject().put("error", "file is not specified in multipart"));
            return;
        }
        CRC32 crc = new CRC32();
        crc.update(file);
        if (form.containsKey("crc32") && !new String(form.get("crc32"), StandardCharsets.UTF_8).equals(String.valueOf(crc.getValue()))) {
            answer(exchange, 406, new JSONObject().put("error", "crc32 not match"));
            return;
        }
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : UUID.randomUUID().toString();
        files.put(key, file);
        String hash = encode(MessageDigest.getInstance("SHA-1").digest(file));
        answer(exchange, 200, new JSONObject().put("key", key).put("hash", hash).put("url", "http://" + host() + "/" + key));
    }

    /** The fields of a multipart/form-data body, by name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> fields = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersFrom = start + boundary.length + 2;
            int headersTo = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersFrom);
            int next = indexOf(body, boundary, headersFrom);
            if (headersTo < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersFrom, headersTo - headersFrom, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                byte[] value = new byte[Math.max(0, next - 2 - (headersTo + 4))];
                System.arraycopy(body, headersTo + 4, value, 0, value.length);
                fields.put(headers.substring(name + 6, headers.indexOf('"', name + 6)), value);
            }
            start = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private String sign(String policy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret, "HmacSHA1"));
        return encode(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
    }

    private static String encode(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static void answer(HttpExchange exchange, int status, JSONObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        respond(exchange, status, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
