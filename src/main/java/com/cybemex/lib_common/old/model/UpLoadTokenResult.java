/*
 * Holds an upload token, its expiry value and a save key that defaults to an empty string.
 * toString prints all three.
 */
package com.cybemex.lib_common.old.model;

public class UpLoadTokenResult {
    public String token;
    public int expires;
    public String saveKey = "";
    @Override
    public String toString() {
        return "UpLoadTokenResult{" +
                "token='" + token + '\'' +
                ", expires=" + expires +
                ", saveKey='" + saveKey + '\'' +
                '}';
    }
}
