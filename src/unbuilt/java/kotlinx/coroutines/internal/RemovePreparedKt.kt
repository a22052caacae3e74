/*
 * Exposes a single named Symbol instance as a static JVM field.
 */
package kotlinx.coroutines.internal

@JvmField
public val REMOVE_PREPARED: Any = Symbol("REMOVE_PREPARED")
