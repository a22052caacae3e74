/*
 * Empty marker interface that each other condition interface here extends.
 */
package condition

import dsl.ConditionDsl
import kotlin.SinceKotlin

@ExperimentalCondition
@SinceKotlin("1.3")
@ConditionDsl
interface Condition
