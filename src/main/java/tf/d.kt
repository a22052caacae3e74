/*
 * Declares a type-use annotation stored in compiled output but not visible through reflection.
 */
package tf

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE)
annotation class d
