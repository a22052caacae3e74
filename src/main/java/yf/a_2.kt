/*
 * Property annotation kept only in source; discarded at compile time.
 */
package yf

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class a_2
