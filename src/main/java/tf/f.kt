/*
 * Declares a source-only type-use annotation that takes one bounded type parameter.
 */
package tf

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class f<P : b<*>>
