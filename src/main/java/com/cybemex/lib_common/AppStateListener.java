/*
 * Callback pair for when the app comes to the foreground and when it moves to the background.
 */
package com.cybemex.lib_common;

public interface AppStateListener {
  /**
   * 应用切换到时候调用
   */
  void appOnTop();

  /**
   * 应用切换到后台的时候调用
   */
  void appInBackGround();
}
