package device;

import android.content.Context;
import android.os.Build;

/**
 * Facts about the device sent with every request.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * "1" when the app runs on an emulator, else "0", judged from the build fingerprint, model,
     * hardware and product names that the emulator images carry.
     */
    public static String getEm(Context context) {
        return isEmulator() ? "1" : "0";
    }

    private static boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || product.contains("sdk")
                || product.contains("emulator");
    }
}
