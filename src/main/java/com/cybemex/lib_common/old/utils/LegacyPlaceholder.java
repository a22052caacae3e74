/*
 * Declares an empty class marked deprecated, with no fields or methods.
 */
package com.cybemex.lib_common.old.utils;

@Deprecated
public class LegacyPlaceholder {
}
