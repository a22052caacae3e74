package math

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.internal.InlineOnly
import unsigned.uintDivide
import unsigned.uintRemainder
import unsigned.ulongDivide
import unsigned.ulongRemainder

/**
 * Quotient of unsigned division of dividend by divisor. Both arguments are read as unsigned, so
 * the result is never negative. Like the three functions below, it only forwards to the unsigned
 * package and is inlined at each call site.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
inline fun divideUInt(dividend: UInt, divisor: UInt) = uintDivide(dividend, divisor)

/**
 * Calculates the quotient of unsigned division of the unsigned [dividend] by the unsigned [divisor].
 *
 * Note that this operation interprets its arguments as unsigned numbers
 * and the result will also be unsigned (that is, it will be greater than or equal to zero).
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
inline fun divideULong(dividend: ULong, divisor: ULong) = ulongDivide(dividend, divisor)

/**
 * Calculates the remainder of unsigned division of the unsigned [dividend] by the unsigned [divisor].
 *
 * Note that this operation interprets its arguments as unsigned numbers
 * and the result will also be unsigned (that is, it will be greater than or equal to zero
 * and less than [divisor]).
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
inline fun remainderUInt(dividend: UInt, divisor: UInt) = uintRemainder(dividend, divisor)

/**
 * Calculates the remainder of unsigned division of the unsigned [dividend] by the unsigned [divisor].
 *
 * Note that this operation interprets its arguments as unsigned numbers
 * and the result will also be unsigned (that is, it will be greater than or equal to zero
 * and less than [divisor]).
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
inline fun remainderULong(dividend: ULong, divisor: ULong) = ulongRemainder(dividend, divisor)
