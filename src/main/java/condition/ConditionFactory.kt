/*
 * Condition that turns a Boolean into a ConditionResult through the infix resultIf call.
 */
package condition

import dsl.ConditionDsl
import kotlin.SinceKotlin

@ExperimentalCondition
@SinceKotlin("1.3")
@ConditionDsl
interface ConditionFactory : Condition {
    @ExperimentalCondition
    @ConditionDsl
    infix fun resultIf(booleanExpression: Boolean): ConditionResult
}
