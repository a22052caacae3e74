package androidx.core.util

/** Functional interface to return a single value. */
fun interface Supplier<T : Any?> {
    /** Returns an instance of an object. */
    fun get(): T
}
