package app.support3;

import kotlin.Metadata;

/**
 * Facade class of a Kotlin multifile class.
 */
@Metadata(bv = {}, d1 = {"mf/p", "mf/q"}, d2 = {}, k = 4, mv = {1, 5, 1})
public final class ModuleKt extends ModulePartKt {}
