/*
 * Type-use annotation stored in compiled binaries, invisible to reflection.
 */
package yf

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class d_2
