/*
 * Declares a one-method callback that delivers a mutable list of T or its subtypes.
 */
package callback

interface ListCallback<T> {
    fun onData(data: MutableList<out T>)
}
