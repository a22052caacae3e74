/*
 * Computes MD5 digests as 32-digit lowercase hex strings, either of a string's bytes or of a
 * file's contents read in 1 KB chunks. Both return an empty string for inputs they skip: a null or
 * empty string, or a path that is not a regular file.
 */
package app.util2;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * 求一个字符串的md5值
     *
     * @param target 目标字符串
     * @return md5 value
     */
    public static String stringMd5(String target) {
        if (TextUtils.isEmpty(target)) {
            return "";
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same text can hash differently
            // where that charset differs.
            md.update(target.getBytes(), 0, target.getBytes().length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // BigInteger hex has no leading zeros, so the result is padded to 32 digits.
        return String.format("%032x", new BigInteger(1, md.digest()));
    }

    /**
     * 获取文件的md5值
     *
     * @param file the file
     * @return md5 value
     */
    public static String fileMd5(File file) {

        // Directories and missing paths fail isFile and return "" before any stream is opened.
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest = null;
        byte[] buffer = new byte[1024];
        int len;
        FileInputStream in = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A read error partway through the file returns "" instead of a digest of the bytes
            // read so far.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
