/*
 * Declares an opt-in marker annotation kept in binaries: the compiler warns at uses of marked
 * declarations unless the caller opts in.
 */
package optin

import kotlin.Experimental
import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@RequiresOptIn(level = RequiresOptIn.Level.WARNING) @MustBeDocumented
/**
 * optin标记
 *
 * 被OptInMarker标记的内容, 调用方将会受到警告提示
 * 主要是通过 RequiresOptIn 修饰注解
 */
@Retention(AnnotationRetention.BINARY)
@Experimental(level = Experimental.Level.WARNING)
@SinceKotlin("1.4")

public annotation class OptInMarker { }
