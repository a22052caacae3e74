/*
 * Declares a property annotation that is kept in source only, not in compiled output.
 */
package tf

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY)
annotation class a
