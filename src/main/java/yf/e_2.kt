/*
 * Repeatable source-only annotation for classes or properties; P must be b_2<in T>.
 */
package yf

@Retention(AnnotationRetention.SOURCE)
@Repeatable
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class e_2<T, P : b_2<in T>>
