/*
 * Requests runtime permissions through RxPermissions and hands the result either to a callback or
 * to a toast. Audio-recording requests report one Boolean to a PermissionCallback, using either a
 * new RxPermissions built on the activity or one the caller supplies. The Bluetooth-connect
 * request is made only on API level S and above and shows a toast when it is refused.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.cybemex.lib_common.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import app.schedulers.AndroidSchedulers;
import app.toolkit.ToastUtils;

public class PermissionUtils {

    public interface PermissionCallback {
        void onResult(Boolean granted);
    }

    /**
     * Both subscription and delivery run on AndroidSchedulers's scheduler; granted is true only
     * when RECORD_AUDIO is allowed.
     */
    public static void requestRecordAudio(Activity activity, PermissionCallback callback) {
        new RxPermissions(activity).request(Manifest.permission.RECORD_AUDIO)
                .subscribeOn(AndroidSchedulers.getScheduler())
                .observeOn(AndroidSchedulers.getScheduler())
                .subscribe(callback::onResult);
    }

    /**
     * This behaves like requestRecordAudio but reuses a caller-owned RxPermissions instead of
     * creating one for the activity.
     */
    public static void requestRecordAudioWith(RxPermissions rxPermissions, PermissionCallback callback) {
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribeOn(AndroidSchedulers.getScheduler())
                .observeOn(AndroidSchedulers.getScheduler())
                .subscribe(callback::onResult);
    }

    // Android12 Bluetooth权限
    public static void requestBluetoothConnect(Activity activity) {
        // BLUETOOTH_CONNECT is a runtime permission only from API S, so below it nothing is
        // requested and no toast can appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 请求Bluetooth权限
            new RxPermissions(activity).request(Manifest.permission.BLUETOOTH_CONNECT)
                    .subscribeOn(AndroidSchedulers.getScheduler())
                    .observeOn(AndroidSchedulers.getScheduler())
                    .subscribe(PermissionUtils::showBluetoothDeniedTip);
        }
    }

    /**
     * A granted result does nothing, and only a refusal enqueues the str_bluetooth_permissions
     * toast.
     */
    public static void showBluetoothDeniedTip(Boolean granted) {
        if (!granted) {
            // 蓝牙权限申请失败
            ToastUtils.enqueueResId(R.string.str_bluetooth_permissions);
        }
    }

}
