package toolkit;

import android.os.Build;

import java.util.UUID;

/**
 * An id for this device that needs no permission: a UUID made from the device's build
 * description (board, brand, device, hardware, manufacturer, model, product, fingerprint), so it is
 * the same on every run of the same device model and build.
 */
public class DeviceIdHelper {

    public static String getUniqueId() {
        String description = Build.BOARD + "|" + Build.BRAND + "|" + Build.DEVICE + "|" + Build.HARDWARE + "|"
                + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.PRODUCT + "|" + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(description.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
    }
}
