/*
 * Lists four curve kinds, with DEFAULT declared first.
 */
package com.cybemex.lib_common.old.effect.gifts;

public enum CurveType {
    DEFAULT,
    CUBIC,
    QUADRATIC,
    LINEAR
}
