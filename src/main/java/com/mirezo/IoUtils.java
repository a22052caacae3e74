package com.mirezo;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.garteria.StreamUtils;

/**
 * Reading streams as text.
 */
public class IoUtils {

    /** The rest of the stream as UTF-8 text, or null when it can't be read. */
    public static String readString(InputStream in) {
        byte[] bytes = StreamUtils.readBytes(in);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
