/*
 * A callback with one method that receives a changed value of type T.
 */
package observe

interface ValueListener<T> {
    fun onChange(value: T)
}
