/*
 * Class annotation stored in compiled binaries but invisible to reflection.
 */
package yf

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class c_2
