package app.jose.keys;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.KeySourceException;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.KeyType;
import com.nimbusds.jose.jwk.KeyUse;
import com.nimbusds.jose.proc.SecurityContext;
import com.nimbusds.jose.jwk.KeyConverter;

import java.security.Key;
import java.security.PublicKey;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.SecretKey;

import app.annotations.TypeTag;

/**
 * JWS verification key selector for RSA, EC and HMAC signature algorithms.
 * Candidate keys are pre-filtered by the JWK source and then narrowed down to
 * public and secret keys.
 *
 * @param <C> The key selection context type.
 */
@TypeTag
public class JwsVerificationKeySelector<C extends SecurityContext> extends AbstractKeySelector<C>
		implements JwsKeySource<C> {
	/**
	 * The JWS algorithm filter.
	 */
	public final JWSAlgorithm signingAlgorithm;


	/**
	 * Creates a new JWS verification key selector.
	 *
	 * @param signingAlg The filter JWS algorithm. Must not be {@code null}.
	 * @param keySource  The JWK/key source.
	 */
	public JwsVerificationKeySelector(final JWSAlgorithm signingAlg, final keysource.JwkSource<C> keySource) {
		super(keySource);
		if (signingAlg == null) {
			throw new IllegalArgumentException("The JWS algorithm must not be null");
		}
		this.signingAlgorithm = signingAlg;
	}


	@Override
	public List<Key> selectVerificationKeys(final JWSHeader header, final C context)
			throws KeySourceException {

		// The header can't be processed if the algorithm doesn't match
		if (!signingAlgorithm.equals(header.getAlgorithm())) {
			return Collections.emptyList();
		}

		// Build the JWK criteria from the header
		final selection.JwkSelector jwkSelector = createKeySelector(header);

		if (jwkSelector == null) {
			return Collections.emptyList();
		}

		// The JWK source acts as a key pre-filter
		final List<JWK> jwkMatches = getKeySource().select(new selection.JwkSelectionRequest(jwkSelector), context);

		final List<Key> keyMatches = new LinkedList<>();

		// Keep only keys that can verify
		for (final Key key : KeyConverter.toJavaKeys(jwkMatches)) {
			if (key instanceof PublicKey || key instanceof SecretKey) {
				keyMatches.add(key);
			}
		}
		return keyMatches;
	}


	/**
	 * Creates a JWK selector suitable for selecting RSA or EC signature keys or
	 * HMAC secret keys that match the specified JWS header.
	 *
	 * @param jwsHeader The JWS header. Must not be {@code null}.
	 * @return A JWK selector for matching verification keys, {@code null} if the
	 *         header's algorithm doesn't match or isn't an RSA, EC or HMAC
	 *         algorithm.
	 */
	public selection.JwkSelector createKeySelector(final JWSHeader jwsHeader) {

		if (!getSigningAlgorithm().equals(jwsHeader.getAlgorithm())) {
			// Header algorithm mismatch
			return null;
		}

		final String keyID = jwsHeader.getKeyID();

		if (JWSAlgorithm.Family.RSA.contains(getSigningAlgorithm()) || JWSAlgorithm.Family.EC.contains(getSigningAlgorithm())) {
			return new selection.JwkSelector.Builder()
					.keyType(KeyType.forAlgorithm(getSigningAlgorithm()))
					.keyID(keyID)
					.keyUse(KeyUse.SIGNATURE, null)
					.algorithm(getSigningAlgorithm(), null)
					.build();
		}
		if (JWSAlgorithm.Family.HMAC_SHA.contains(getSigningAlgorithm())) {
			return new selection.JwkSelector.Builder()
					.keyType(KeyType.forAlgorithm(getSigningAlgorithm()))
					.keyID(keyID)
					.symmetric(true)
					.algorithm(getSigningAlgorithm(), null)
					.build();
		}
		return null;
	}


	/**
	 * @return The JWS signing algorithm filter of this key selector.
	 */
	public JWSAlgorithm getSigningAlgorithm() {
		return signingAlgorithm;
	}
}
