/*
 * Builds a JWS signature verifier for a header and key, choosing among the Nimbus HMAC, RSA and
 * ECDSA verifiers by the header algorithm alone. The static set advertises the union of the three
 * families' algorithms. Each new verifier takes its random source and JCA provider from config
 * when it is created, so later changes to config do not reach it.
 */
package app.jose.provider;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.KeyTypeException;
import com.nimbusds.jose.crypto.impl.ECDSAProvider;
import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.crypto.impl.MACProvider;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.crypto.impl.RSASSAProvider;
import com.nimbusds.jose.crypto.RSASSAVerifier;

import java.security.Key;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.SecretKey;

import com.nimbusds.jose.jca.JCAContext;
import app.jose.keys.JwsVerifierFactory;

import app.annotations.TypeTag;

@TypeTag()
public class JwsVerifierProvider implements JwsVerifierFactory
{

    /**
     * Union of the MAC, RSA and EC algorithms in that order, read-only, with duplicates dropped.
     */
    public final static Set<JWSAlgorithm> supportedAlgorithms;

    public final JCAContext config = new JCAContext();

    static {
        Set<JWSAlgorithm> algs = new LinkedHashSet<>();
        algs.addAll(MACProvider.SUPPORTED_ALGORITHMS);
        algs.addAll(RSASSAProvider.SUPPORTED_ALGORITHMS);
        algs.addAll(ECDSAProvider.SUPPORTED_ALGORITHMS);
        supportedAlgorithms = Collections.unmodifiableSet(algs);
    }

    @Override
    public JCAContext getConfig() {
        return config;
    }

    @Override
    public Set<JWSAlgorithm> getSupportedAlgorithms() {
        return supportedAlgorithms;
    }

    @Override
    public JWSVerifier createSignatureVerifier(JWSHeader header, Key key) throws JOSEException {
        JWSVerifier verifier;
        // Families are tried in this fixed order, and only the algorithm decides the match.
        if (MACProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
            if (! (key instanceof SecretKey)) {
                throw new KeyTypeException(SecretKey.class);
            }
            verifier = new MACVerifier((SecretKey)key);
        } else if (RSASSAProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {

            if (! (key instanceof RSAPublicKey)) {
                throw new KeyTypeException(RSAPublicKey.class);
            }
            verifier = new RSASSAVerifier((RSAPublicKey)key);
        } else if (ECDSAProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {

            if (! (key instanceof ECPublicKey)) {
                throw new KeyTypeException(ECPublicKey.class);
            }
            verifier = new ECDSAVerifier((ECPublicKey)key);
        } else {
            throw new JOSEException("Unsupported JWS algorithm: " + header.getAlgorithm());
        }
        // Only the random source and the provider are copied from config.
        verifier.getJCAContext().setSecureRandom(config.getSecureRandom());
        verifier.getJCAContext().setProvider(config.getProvider());
        return verifier;
    }
}
