package androidx.window.embedding

import androidx.annotation.RestrictTo

/**
 * An interface to allow the instantiated [EmbeddingBackend] to be configured before it is
 * returned to other components.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface EmbeddingBackendDecorator {
    /**
     * Returns a potentially updated [EmbeddingBackend] to be used in place of the given one.
     * May return the original instance or a new instance that has been decorated.
     */
    fun decorate(embeddingBackend: EmbeddingBackend): EmbeddingBackend
}
