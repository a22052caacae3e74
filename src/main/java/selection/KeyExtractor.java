package selection;

import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.KeyConverter;

import java.security.Key;
import java.util.List;

/**
 * Turns selected JWKs into the Java keys the verifiers and decrypters take (a key pair JWK gives
 * its public and its private key); a JWK that cannot be converted is left out.
 */
public class KeyExtractor {

    public static List<Key> extract(List<JWK> jwks) {
        return KeyConverter.toJavaKeys(jwks);
    }
}
