package app.jose.keys;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.KeySourceException;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.KeyType;
import com.nimbusds.jose.jwk.KeyUse;
import com.nimbusds.jose.proc.SecurityContext;
import com.nimbusds.jose.jwk.KeyConverter;

import java.security.Key;
import java.security.PrivateKey;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.SecretKey;

import app.annotations.TypeTag;

/**
 * JWE decryption key selector for a single JWE algorithm and encryption
 * method. Candidate keys are pre-filtered by the JWK source and then narrowed
 * down to private and secret keys.
 *
 * @param <C> The key selection context type.
 */
@TypeTag
public class JweDecryptionKeySelector<C extends SecurityContext> extends AbstractKeySelector<C>
		implements JweKeySource<C> {
	/**
	 * The JWE algorithm filter.
	 */
	public final JWEAlgorithm keyAlgorithm;

	/**
	 * The JWE encryption method filter.
	 */
	public final EncryptionMethod encryptionMethod;

	/**
	 * Creates a new JWE decryption key selector.
	 *
	 * @param keyAlgorithm     The filter JWE algorithm. Must not be {@code null}.
	 * @param encryptionMethod The filter encryption method. Must not be
	 *                         {@code null}.
	 * @param keySource        The JWK/key source.
	 */
	public JweDecryptionKeySelector(final JWEAlgorithm keyAlgorithm, final EncryptionMethod encryptionMethod,
			final keysource.JwkSource<C> keySource) {
		super(keySource);
		if (keyAlgorithm == null) {
			throw new IllegalArgumentException("The JWE algorithm must not be null");
		}
		this.keyAlgorithm = keyAlgorithm;

		if (encryptionMethod == null) {
			throw new IllegalArgumentException("The JWE encryption method must not be null");
		}
		this.encryptionMethod = encryptionMethod;

	}

	@Override
	public List<Key> selectDecryptionKeys(final JWEHeader header, final C context) throws KeySourceException {

		// Only headers matching the configured alg and enc are processed
		if (!keyAlgorithm.equals(header.getAlgorithm()) || !encryptionMethod.equals(header.getEncryptionMethod())) {
			return Collections.emptyList();
		}

		// Build the JWK criteria from the header
		final selection.JwkSelector jwkSelector = createKeySelector(header);

		// The JWK source acts as a key pre-filter
		final List<JWK> jwkMatches = getKeySource().select(new selection.JwkSelectionRequest(jwkSelector), context);

		final List<Key> keyMatches = new LinkedList<>();

		// Keep only keys that can decrypt
		for (final Key key : KeyConverter.toJavaKeys(jwkMatches)) {

			if (key instanceof PrivateKey || key instanceof SecretKey) {
				keyMatches.add(key);
			}
		}

		return keyMatches;
	}

	/**
	 * Creates a JWK selector suitable for selecting encryption key JWKs that
	 * match the specified JWE header.
	 *
	 * @param jweHeader The JWE header. Must not be {@code null}.
	 *
	 * @return A JWK selector for matching decryption keys, {@code null} if the
	 *         header's algorithm or encryption method doesn't match this
	 *         selector.
	 */
	public selection.JwkSelector createKeySelector(final JWEHeader jweHeader) {

		if (!getKeyAlgorithm().equals(jweHeader.getAlgorithm())) {
			// Header algorithm mismatch
			return null;
		}

		if (!getEncryptionMethod().equals(jweHeader.getEncryptionMethod())) {
			// Header encryption method mismatch
			return null;
		}

		// Compose a JWK selector
		final String keyID = jweHeader.getKeyID();

		return new selection.JwkSelector.Builder()
				.keyType(KeyType.forAlgorithm(getKeyAlgorithm()))
				.keyID(keyID)
				.keyUse(KeyUse.ENCRYPTION, null)
				.algorithm(getKeyAlgorithm(), null)
				.build();
	}


	/**
	 * Gets the JWE key encryption algorithm filter of this key selector.
	 *
	 * @return The JWE key encryption algorithm filter.
	 */
	public JWEAlgorithm getKeyAlgorithm() {
		return keyAlgorithm;
	}


	/**
	 * Gets the JWE encryption method filter of this key selector.
	 *
	 * @return The JWE encryption method filter.
	 */
	public EncryptionMethod getEncryptionMethod() {
		return encryptionMethod;
	}
}
