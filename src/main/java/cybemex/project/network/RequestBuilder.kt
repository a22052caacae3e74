/*
 * Builds a parameter map kept sorted by key: the set overloads store a value and return this same
 * builder so calls chain, and entries, keys and values iterate in ascending key order.
 */
package cybemex.project.network

import java.util.TreeMap

class RequestBuilder : TreeMap<String, Any?>() {
    override val entries: MutableSet<MutableMap.MutableEntry<String, Any?>>
        get() = super.entries
    override val keys: MutableSet<String>
        get() = super.keys
    override val size: Int
        get() = super.size
    override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    override fun get(key: String): Any? {
        return super.get(key)
    }

    override val values: MutableCollection<Any?>
        get() = super.values

    override fun getOrDefault(key: String, defaultValue: Any?): Any? {
        return super.getOrDefault(key, defaultValue)
    }

    override fun remove(key: String): Any? {
        return super.remove(key)
    }

    override fun remove(key: String, value: Any?): Boolean {
        return super.remove(key, value)
    }

    /**
     * put overwrites, so set("a", 1).set("a", 2) leaves a single entry "a" with value 2; the
     * overloads take only String, Boolean, List or Int, while the inherited put accepts any value.
     */
    fun set(key: String, value: String): RequestBuilder {
        put(key, value)
        return this
    }

    fun set(key: String, value: Boolean): RequestBuilder {
        put(key, value)
        return this
    }

    fun set(key: String, value: List<*>): RequestBuilder {
        put(key, value)
        return this
    }

    fun set(key: String, value: Int): RequestBuilder {
        put(key, value)
        return this
    }
}
