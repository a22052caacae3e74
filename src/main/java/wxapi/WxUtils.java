/*
 * Hashes a string with MD5 and formats the digest as uppercase hex.
 */
package wxapi;

import java.security.MessageDigest;

public class WxUtils {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    public static String bytesToHex(byte[] digest) {

        StringBuffer buffer = new StringBuffer();
        int t;
        for (int i = 0; i < digest.length; i++) {
            t = digest[i];
            // Java bytes are signed, so adding 256 maps -1..-128 to 255..128; for example, -1
            // becomes 255, which gives "ff" and finally "FF". Values below 16 get a leading zero
            // so that every byte gives two digits.
            if (t < 0) t += 256;
            if (t < 16) {
                buffer.append("0");
            }
            buffer.append(Integer.toHexString(t));
        }
        return buffer.toString().toUpperCase();
    }

    public static String md5(String sign) {
        String md5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset; a null sign throws inside the try and
            // yields "".
            byte[] bytes = digest.digest(sign.getBytes());
            md5 = bytesToHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

}
