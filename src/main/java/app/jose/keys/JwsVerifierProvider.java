/*
 * Extends the library's JWS provider with a factory that builds a signature verifier from a header
 * and a selected key.
 */
package app.jose.keys;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSHeader;

import java.security.Key;

public interface JwsVerifierProvider extends com.nimbusds.jose.JWSProvider {
	com.nimbusds.jose.JWSVerifier createSignatureVerifier(final JWSHeader jwsHeader, final Key key) throws JOSEException;
}
