package androidx.window.area

import androidx.window.core.ExperimentalWindowApi

/**
 * A connection to a window area feature. Use [WindowAreaSession.close] to tear down the
 * session once it is no longer needed.
 */
@ExperimentalWindowApi
interface WindowAreaSession {
    /**
     * Closes the session and tears down the connection.
     */
    fun close()
}
