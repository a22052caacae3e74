/*
 * Factories wrap toast calls in Runnables so callers can run them later. showToast posts a long
 * toast. The error variants queue the message through enqueueIfNotEmpty. The network variant
 * fetches a localized string resource.
 */
package com.cybemex.lib_common.old.utils;

import com.cybemex.lib_common.R;

import app.toolkit.ToastUtils;

public class ToastRunnables {
    public static Runnable createToastRunnable(String message) {
        return () -> ToastRunnables.showToast(message);
    }

    public static Runnable createErrorRunnable(String message) {
        return () -> ToastRunnables.showErrorToast(message);
    }

    public static Runnable createNetworkErrorRunnable() {
        return ToastRunnables::showNetworkError;
    }

    public static void showToast(String message) {
        ToastUtils.postLong(message);
    }

    public static void showErrorToast(String message) {
        ToastUtils.enqueueIfNotEmpty(message);
    }

    public static void showNetworkError() {
        ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.network_is_unavailable));
    }
}
