/*
 * Value returned by resultIf; a Condition marker with no members.
 */
package condition

import dsl.ConditionDsl
import kotlin.SinceKotlin

@ExperimentalCondition
@SinceKotlin("1.3")
@ConditionDsl
interface ConditionResult : Condition
