/*
 * Holds one final String reference, readable through the field or getValue.
 */
package com.cybemex.lib_common.old.common.union;

public class StringWrapper {
    public final String value;

    public StringWrapper(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
