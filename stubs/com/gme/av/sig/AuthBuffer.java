/*
 * Stand-in for the Tencent GME voice SDK's auth-buffer maker (com.gme.av.sig.AuthBuffer), native
 * code that cannot run here. genAuthBuffer binds an app id, room and user: the buffer names them
 * with a SHA-256 digest over them and the key, and the stand-in ITMGContext admits a room entry
 * only with a buffer made for its own app id, that room and that user.
 */
package com.gme.av.sig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class AuthBuffer {

    private static AuthBuffer instance;

    public static synchronized AuthBuffer getInstance() {
        if (instance == null) {
            instance = new AuthBuffer();
        }
        return instance;
    }

    public byte[] genAuthBuffer(int appId, String roomId, String identifier, String key) {
        String head = appId + "\n" + roomId + "\n" + identifier + "\n";
        byte[] digest = sha256(head + (key == null ? "" : key));
        byte[] headBytes = head.getBytes(StandardCharsets.UTF_8);
        byte[] buffer = Arrays.copyOf(headBytes, headBytes.length + digest.length);
        System.arraycopy(digest, 0, buffer, headBytes.length, digest.length);
        return buffer;
    }

    /** Stand-in plumbing: whether buffer was made for this app id, room and user. */
    public static boolean matches(byte[] buffer, String appId, String roomId, String identifier) {
        if (buffer == null) return false;
        byte[] head = (appId + "\n" + roomId + "\n" + identifier + "\n").getBytes(StandardCharsets.UTF_8);
        return buffer.length == head.length + 32 && Arrays.equals(Arrays.copyOf(buffer, head.length), head);
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
