/*
 * Extends Condition directly, not ConditionFactory, so it offers no resultIf.
 */
package condition

import dsl.ConditionDsl
import kotlin.SinceKotlin

@ExperimentalCondition
@SinceKotlin("1.3")
@ConditionDsl
interface ConditionNot : Condition
