/*
 * Declares a show and a hide callback for a floating window.
 */
package com.cybemex.lib_common.old.floatwindow;

public interface FloatCallBack {

    public void show();

    public void hide();
}
