/*
 * Callback that receives a single string result.
 */
package com.cybemex.lib_common;

public interface StringListener {
    void onResult(String result);
}
