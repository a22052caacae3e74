package app.jose.keys;

import com.nimbusds.jose.proc.SecurityContext;

/**
 * Base of the key selectors: holds the JWK source they pick candidate keys from.
 *
 * @param <C> The key selection context type.
 */
public abstract class AbstractKeySelector<C extends SecurityContext> {

    private final keysource.JwkSource<C> keySource;

    public AbstractKeySelector(final keysource.JwkSource<C> keySource) {
        if (keySource == null) {
            throw new IllegalArgumentException("The JWK source must not be null");
        }
        this.keySource = keySource;
    }

    public keysource.JwkSource<C> getKeySource() {
        return keySource;
    }
}
