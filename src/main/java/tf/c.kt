/*
 * Declares a class annotation stored in compiled binaries but not visible through reflection.
 */
package tf

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class c
