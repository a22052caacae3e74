/*
 * Opt-in marker; code using annotated declarations must opt in explicitly.
 */
package condition

import kotlin.RequiresOptIn
import kotlin.SinceKotlin
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@RequiresOptIn
@SinceKotlin("1.3")
annotation class ExperimentalCondition
