package math

import kotlin.math.ln
import kotlin.math.sqrt
import kotlin.math.ulp

/**
 * Constants for math functions.
 */
internal object MathConstants {
    /** Natural logarithm of 2.  */
    @JvmField
    val LN_2 = ln(2.0) // 0.693

    /** Distance between 1.0 and the next larger double. */
    @JvmField
    val EPSILON = 1.0.ulp // 2.2204460492503131e-16

    /** Square root of [EPSILON]. */
    @JvmField
    val SQRT_EPSILON = sqrt(EPSILON) // 1.4901161193847656E-8

    /** Square root of sqrt's epsilon.  */
    @JvmField
    val SQRT_SQRT_EPSILON = sqrt(SQRT_EPSILON) // 1.2207031250000000e-04

    /** Inverse of the sqrt of epsilon.  */
    @JvmField
    val INV_SQRT_EPSILON = 1 / SQRT_EPSILON // 6.7108864e7

    /** Inverse of the sqrt of the sqrt of epsilon.  */
    @JvmField
    val INV_SQRT_SQRT_EPSILON = 1 / SQRT_SQRT_EPSILON // 8192.0
}
