/*
 * Contract for finding candidate decryption keys for a JWE header in a caller's context;
 * JweDecryptionKeySelector implements it.
 */
package app.jose.keys;

import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.KeySourceException;
import com.nimbusds.jose.proc.SecurityContext;

import java.security.Key;
import java.util.List;

public
interface JweKeySource<C extends SecurityContext> {
	List<? extends Key> selectDecryptionKeys(
			final JWEHeader header,
			final C context) throws KeySourceException;
}
