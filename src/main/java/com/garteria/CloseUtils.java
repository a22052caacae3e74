package com.garteria;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, ignoring a null and a failing close.
 */
public class CloseUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
