package ye

import kotlin.Experimental
import kotlin.RequiresOptIn
import kotlin.SinceKotlin

/**
 * Marks declarations that are still experimental; any usage has to be opted in explicitly.
 */
@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@MustBeDocumented
@Experimental
@SinceKotlin("1.3")
public annotation class b_2
