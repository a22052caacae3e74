package keysource;

import com.nimbusds.jose.KeySourceException;
import com.nimbusds.jose.jwk.JWK;

import java.util.List;

import com.nimbusds.jose.proc.SecurityContext;
import selection.JwkSelectionRequest;

/**
 * Where the key selectors get their candidate JWKs: answers with the keys that a request matches.
 *
 * @param <C> The key selection context type.
 */
public interface JwkSource<C extends SecurityContext> {
    List<JWK> select(JwkSelectionRequest request, C context) throws KeySourceException;
}
