/*
 * Adds no members; its only operation is the inherited infix resultIf.
 */
package condition

import dsl.ConditionDsl
import kotlin.SinceKotlin

@ExperimentalCondition
@SinceKotlin("1.3")
@ConditionDsl
interface ConditionAnd : ConditionFactory
