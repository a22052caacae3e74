package app.format

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * One DecimalFormat per thread for each of 0 to 3 decimals, because DecimalFormat holds mutable
 * state and is not thread-safe.
 */
private val formatters = Array(4) { ThreadLocal<DecimalFormat>() }

/**
 * Formats a double with exactly the given number of decimals and at least 1 integer places.
 * It is localized and will use , or .
 * @param value - value to format
 * @param decimals - number of decimals
 * @return formatted Double String
 */
internal fun formatDecimals(value: Double, decimals: Int): String {
    val format: DecimalFormat

    if (decimals < formatters.size) {
        val local = formatters[decimals]

        format = local.get() ?: createFormat(decimals).also { local.set(it) }
    } else {
        // Four or more decimals get a fresh, uncached format on every call.
        format = createFormat(decimals)
    }

    return format.format(value)
}

private fun createFormat(decimals: Int): DecimalFormat {
    val FORMAT: DecimalFormat =
        DecimalFormat("0")

    if (decimals > 0) {
        // Setting the minimum also raises the maximum to match, so output has exactly this many
        // decimals.
        FORMAT.minimumFractionDigits = decimals
    }
    // For example, 0.125 at 2 decimals gives 0.13; the default HALF_EVEN would give 0.12.
    FORMAT.roundingMode = RoundingMode.HALF_UP
    return FORMAT
}

internal fun formatWithMaxDecimals(value: Double, decimals: Int): String {
    val FORMAT: DecimalFormat = createFormat(0)

    // The minimum stays 0, so trailing zeros drop: 1.5 at 2 decimals gives 1.5, and 2.0 gives 2.
    FORMAT.maximumFractionDigits = decimals
    return FORMAT.format(value)
}
