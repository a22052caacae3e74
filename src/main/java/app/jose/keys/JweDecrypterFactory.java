package app.jose.keys;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEDecrypter;
import com.nimbusds.jose.JWEHeader;

import java.security.Key;
import java.util.Set;

import app.jose.context.JweJcaContext;

/**
 * Makes the decrypter that opens a JWE with the header's algorithm and encryption method by the
 * given key.
 */
public interface JweDecrypterFactory {
    JweJcaContext getConfig();

    Set<EncryptionMethod> getSupportedEncryptionMethods();

    Set<JWEAlgorithm> getSupportedAlgorithms();

    JWEDecrypter createDecrypter(JWEHeader header, Key key) throws JOSEException;
}
