/*
 * Source-only type-use annotation whose parameter P must be a b_2 type.
 */
package yf

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class f_2<P : b_2<*>>
