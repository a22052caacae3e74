/*
 * Holds an integer result and a gift's image, type and text.
 */
package com.cybemex.lib_common.old.model;

public class FortuneResult {
    public int result;
    public Gift gift;

    public class Gift {
        public String img;
        public String type;
        public String txt;
    }
}
