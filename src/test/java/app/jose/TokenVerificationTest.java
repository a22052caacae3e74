package app.jose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.KeyTypeException;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.ECDSASigner;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.KeyUse;
import com.nimbusds.jose.jwk.OctetSequenceKey;
import com.nimbusds.jose.jwk.gen.ECKeyGenerator;
import com.nimbusds.jose.jwk.gen.OctetSequenceKeyGenerator;

import org.junit.Test;

import java.security.Key;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.List;

import app.jose.keys.JwsVerificationKeySelector;
import com.nimbusds.jose.proc.SecurityContext;
import app.jose.provider.JwsVerifierProvider;
import crypto.EcKeyUtils;
import keysource.JwkSource;

/**
 * Checking a signed token: the key selector picks the signing keys the header names from a key
 * set, the verifier provider builds the verifier for the header's algorithm, and a token signed by
 * another key or tampered with fails; EC keys are checked to lie on their curve.
 */
public class TokenVerificationTest {

    private static JwkSource<SecurityContext> source(JWK... keys) {
        JWKSet set = new JWKSet(Arrays.asList(keys));
        return (request, context) -> request.select(set);
    }

    private static boolean verify(String token, JwkSource<SecurityContext> source, JWSAlgorithm alg) throws Exception {
        JWSObject jws = JWSObject.parse(token);
        List<Key> keys = new JwsVerificationKeySelector<>(alg, source).selectVerificationKeys(jws.getHeader(), null);
        JwsVerifierProvider provider = new JwsVerifierProvider();
        for (Key key : keys) {
            if (jws.verify(provider.createSignatureVerifier(jws.getHeader(), key))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void ecSignedTokenVerifiesOnlyWithTheKeyItsHeaderNames() throws Exception {
        ECKey signing = new ECKeyGenerator(Curve.P_256).keyID("k1").keyUse(KeyUse.SIGNATURE).generate();
        ECKey other = new ECKeyGenerator(Curve.P_256).keyID("k2").keyUse(KeyUse.SIGNATURE).generate();
        ECKey encryption = new ECKeyGenerator(Curve.P_256).keyID("k1").keyUse(KeyUse.ENCRYPTION).generate();

        JWSObject jws = new JWSObject(new JWSHeader.Builder(JWSAlgorithm.ES256).keyID("k1").build(),
                new Payload("{\"uid\":\"100001\"}"));
        jws.sign(new ECDSASigner(signing));
        String token = jws.serialize();

        JwkSource<SecurityContext> keys = source(signing.toPublicJWK(), other.toPublicJWK(), encryption.toPublicJWK());
        List<Key> selected = new JwsVerificationKeySelector<>(JWSAlgorithm.ES256, keys)
                .selectVerificationKeys(JWSObject.parse(token).getHeader(), null);
        assertEquals(1, selected.size());
        assertTrue(verify(token, keys, JWSAlgorithm.ES256));

        // A key set without the signer's key, a header of another algorithm, a changed payload.
        assertFalse(verify(token, source(other.toPublicJWK()), JWSAlgorithm.ES256));
        assertFalse(verify(token, keys, JWSAlgorithm.ES384));
        String[] parts = token.split("\\.");
        String tampered = parts[0] + "." + new Payload("{\"uid\":\"100002\"}").toBase64URL() + "." + parts[2];
        assertFalse(verify(tampered, keys, JWSAlgorithm.ES256));

        assertTrue(EcKeyUtils.isValidForPrivateKey(signing.toECPublicKey(), (ECPrivateKey) signing.toPrivateKey()));
        ECPublicKey pub = signing.toECPublicKey();
        assertFalse(EcKeyUtils.isPointOnCurve(pub.getW().getAffineX(), pub.getW().getAffineY().add(java.math.BigInteger.ONE), pub.getParams()));
    }

    @Test
    public void hmacTokenNeedsASecretKeyOfTheRightType() throws Exception {
        OctetSequenceKey secret = new OctetSequenceKeyGenerator(256).keyID("s1").generate();
        JWSObject jws = new JWSObject(new JWSHeader.Builder(JWSAlgorithm.HS256).keyID("s1").build(), new Payload("session"));
        jws.sign(new MACSigner(secret));
        assertTrue(verify(jws.serialize(), source(secret), JWSAlgorithm.HS256));

        ECKey ec = new ECKeyGenerator(Curve.P_256).generate();
        try {
            new JwsVerifierProvider().createSignatureVerifier(jws.getHeader(), ec.toECPublicKey());
            fail("an EC key for an HMAC header");
        } catch (KeyTypeException expected) {
        }
    }
}
