/*
 * Like ConditionAnd, a ConditionFactory that adds no members of its own.
 */
package condition

import dsl.ConditionDsl
import kotlin.SinceKotlin

@ExperimentalCondition
@SinceKotlin("1.3")
@ConditionDsl
interface ConditionOr : ConditionFactory
