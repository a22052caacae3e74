/*
 * Declares a repeatable source-only annotation for classes and properties, with two type
 * parameters.
 */
package tf

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class e<T, P : b<in T>>
