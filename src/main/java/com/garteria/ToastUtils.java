package com.garteria;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts from any thread with the application context. Empty texts show nothing.
 */
public class ToastUtils {

    private static Context sContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static Context context() {
        return sContext != null ? sContext : toolkit.ContextHolder.getContext();
    }

    private static void toast(final CharSequence text, final int duration) {
        final Context context = context();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, text, duration).show());
        }
    }

    private static void toastRes(int resId, int duration) {
        Context context = context();
        if (context == null || resId == 0) {
            return;
        }
        toast(context.getString(resId), duration);
    }

    public static void show(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showText(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showToastMessage(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showWarning(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showNotice(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        toastRes(resId, Toast.LENGTH_LONG);
    }

    public static void showToastRes(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showResToast(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showRes(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showMessageRes(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showTextRes(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showToastById(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showHint(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showResMessage(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }
    public static void showToast(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showText(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showWarning(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showNotice(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showToastMessage(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }
}
