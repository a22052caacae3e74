package validation;

import android.text.TextUtils;

import java.io.File;

/**
 * What a family's settings accept: a name of 2 to 16 characters, a short name of 1 to 4, a
 * description of 2 to 200, and an image that is a file on the device.
 */
public class StringUtils {

    public static boolean isValidFamilyName(String name) {
        return name != null && name.length() >= 2 && name.length() <= 16;
    }

    public static boolean isValidShortName(String shortName) {
        return shortName != null && shortName.length() >= 1 && shortName.length() <= 4;
    }

    public static boolean isValidFamilyDesc(String desc) {
        return desc != null && desc.length() >= 2 && desc.length() <= 200;
    }

    public static boolean isValidImagePath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
