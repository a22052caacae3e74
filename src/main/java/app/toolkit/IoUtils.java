/*
 * Stream helpers: a close that tolerates null and prints failures, two readers that drain an
 * InputStream into a byte array, and a fixed-width uppercase hex formatter.
 */
package app.toolkit;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流的处理工具类
 */


public class IoUtils {

    /**
     * 关闭流
     *
     * @param closeable 需要关闭的流，如InputStream，OutputStream
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored, and a failing close is only printed, never thrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取IO流，返回byte数组，读取失败时返回null
     */
    public static byte[] readBytesOrNull(InputStream inputStream) {
        // The input stream is never closed here, so the caller still owns it. Both null input and
        // any read error yield null.
        if (inputStream != null) {
            //每次读取128个字节
            int readLen = 0;
            byte[] readBytes = new byte[128];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                while ((readLen = inputStream.read(readBytes)) != -1) {
                    //把每次读取的流写在ByteArray中
                    outputStream.write(readBytes, 0, readLen);
                }
                return outputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns the contents of {@code in} as a byte array and closes {@code in}.
     *
     * @param in InputStream
     * @return byte[]
     */
    public static byte[] readBytes(InputStream in) throws IOException, OutOfMemoryError {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        int count;
        // Reads in 1 KB chunks until end of stream. The stream is closed only after that point,
        // and a read failure propagates as an IOException.
        while ((count = in.read(buffer)) != -1) {
            bytesOut.write(buffer, 0, count);
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytesOut.toByteArray();
    }

    public static String toPaddedHex(int value, int length) {
        String stringValue = Integer.toHexString(value).toUpperCase();
        // Example: value 255 with length 4 gives "FF", padded to "00FF". Value 0x12345 with length
        // 4 is too long, so only the last four digits, "2345", are kept.
        int lenDiff = length - stringValue.length();
        if (lenDiff < 0) {
            stringValue = stringValue.substring(stringValue.length() - length);
        } else {
            while (lenDiff > 0) {
                stringValue = "0" + stringValue;
                lenDiff--;
            }
        }
        return stringValue;
    }
}
