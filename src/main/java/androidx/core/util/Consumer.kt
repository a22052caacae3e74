package androidx.core.util

/** Functional interface to accept a single value. */
fun interface Consumer<T : Any?> {
    /** Accepts a value. */
    fun accept(value: T)
}
