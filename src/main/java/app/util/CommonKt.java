/*
 * An empty final class carrying Kotlin metadata, extending BaseFacade with no members.
 */
package app.util;

import kotlin.Metadata;

@Metadata(
  bv = {},
  d1 = {"cf/d", "cf/e"},
  d2 = {}, k = 4, mv = {1, 5, 1})
public final class CommonKt extends BaseFacade {
}
