/*
 * Contract for finding verification keys for a JWS header; JwsVerificationKeySelector returns an
 * empty list on algorithm mismatch.
 */
package app.jose.keys;

import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.KeySourceException;
import com.nimbusds.jose.proc.SecurityContext;

import java.security.Key;
import java.util.List;

public
interface JwsKeySource<C extends SecurityContext> {
	List<? extends Key> selectVerificationKeys(
			final JWSHeader header,
			final C context) throws KeySourceException;
}
