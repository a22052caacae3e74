package com.garteria;

/**
 * Shows a short toast (see ToastUtils).
 */
public class ToastHelper {

    public static void show(String text) {
        ToastUtils.show(text);
    }
}
