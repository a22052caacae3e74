/*
 * Declares a one-argument function type that callers can invoke with call syntax.
 */
package app.function

interface UnaryFunction<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
