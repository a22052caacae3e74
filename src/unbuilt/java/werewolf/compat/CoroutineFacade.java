/*
 * Declares an empty final class that adds nothing to LocalImageHelper.
 */
package werewolf.compat;

import kotlin.Metadata;

@Metadata(bv = {}, d2 = {}, d1 = {"kotlin/coroutines/intrinsics/IntrinsicsKt__IntrinsicsJvmKt", "we/b"}, k = 4, mv = {1, 5, 1})
public final class CoroutineFacade extends LocalImageHelper {
}
