package app.jose.keys;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSVerifier;

import java.security.Key;
import java.util.Set;

import com.nimbusds.jose.jca.JCAContext;

/**
 * Makes the verifier that checks a JWS signature made with the header's algorithm by the given key.
 */
public interface JwsVerifierFactory {
    JCAContext getConfig();

    Set<JWSAlgorithm> getSupportedAlgorithms();

    JWSVerifier createSignatureVerifier(JWSHeader header, Key key) throws JOSEException;
}
