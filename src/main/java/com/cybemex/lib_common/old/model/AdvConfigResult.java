/*
 * Holds one show flag; toString renders it, for example AdvConfigResult{, show='true} when set.
 */
package com.cybemex.lib_common.old.model;

public class AdvConfigResult {

    public boolean show;


    @Override
    public String toString() {
        return "AdvConfigResult{" +
                ", show='" + show +
                '}';
    }
}
