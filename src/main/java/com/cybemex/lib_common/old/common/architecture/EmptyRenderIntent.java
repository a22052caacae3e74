/*
 * Enum whose only constant is EMPTY.
 */
package com.cybemex.lib_common.old.common.architecture;

public enum EmptyRenderIntent {
    EMPTY
}
