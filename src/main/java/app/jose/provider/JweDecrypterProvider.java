/*
 * Builds a JWE decrypter for a header and key by choosing among the Nimbus RSA, ECDH, direct, AES
 * key wrap and password-based providers. The two static sets advertise the union of the algorithms
 * and encryption methods of those five providers. createDecrypter picks the first family whose
 * sets hold both the header's alg and enc, checks that the key has the type that family needs,
 * builds the decrypter and copies the JCA settings from config into it. Settings are read on each
 * call, so changes to config affect only decrypters created afterwards.
 */
package app.jose.provider;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEDecrypter;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.KeyLengthException;
import com.nimbusds.jose.KeyTypeException;
import com.nimbusds.jose.crypto.impl.AESCryptoProvider;
import com.nimbusds.jose.crypto.AESDecrypter;
import com.nimbusds.jose.crypto.impl.DirectCryptoProvider;
import com.nimbusds.jose.crypto.DirectDecrypter;
import com.nimbusds.jose.crypto.impl.ECDHCryptoProvider;
import com.nimbusds.jose.crypto.ECDHDecrypter;
import com.nimbusds.jose.crypto.impl.PasswordBasedCryptoProvider;
import com.nimbusds.jose.crypto.PasswordBasedDecrypter;
import com.nimbusds.jose.crypto.impl.RSACryptoProvider;
import com.nimbusds.jose.crypto.RSADecrypter;

import java.security.Key;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.SecretKey;

import app.jose.context.JweJcaContext;
import app.jose.keys.JweDecrypterFactory;

import app.annotations.TypeTag;

@TypeTag()
public class JweDecrypterProvider implements JweDecrypterFactory {

    /**
     * The union is built in provider order and wrapped read-only. LinkedHashSet drops duplicates
     * and keeps first-insertion order.
     */
    public final static Set<JWEAlgorithm> supportedAlgorithms;

    public final static Set<EncryptionMethod> supportedEncryptionMethods;

    static {
        Set<JWEAlgorithm> algs = new LinkedHashSet<>();
        algs.addAll(RSACryptoProvider.SUPPORTED_ALGORITHMS);
        algs.addAll(ECDHCryptoProvider.SUPPORTED_ALGORITHMS);
        algs.addAll(DirectCryptoProvider.SUPPORTED_ALGORITHMS);
        algs.addAll(AESCryptoProvider.SUPPORTED_ALGORITHMS);
        algs.addAll(PasswordBasedCryptoProvider.SUPPORTED_ALGORITHMS);
        supportedAlgorithms = Collections.unmodifiableSet(algs);
    }

    static {
        Set<EncryptionMethod> encs = new LinkedHashSet<>();
        encs.addAll(RSACryptoProvider.SUPPORTED_ENCRYPTION_METHODS);
        encs.addAll(ECDHCryptoProvider.SUPPORTED_ENCRYPTION_METHODS);
        encs.addAll(DirectCryptoProvider.SUPPORTED_ENCRYPTION_METHODS);
        encs.addAll(AESCryptoProvider.SUPPORTED_ENCRYPTION_METHODS);
        encs.addAll(PasswordBasedCryptoProvider.SUPPORTED_ENCRYPTION_METHODS);
        supportedEncryptionMethods = Collections.unmodifiableSet(encs);
    }

    /**
     * Holds the random source and JCA providers that are copied into each decrypter this object
     * creates.
     */
    public final JweJcaContext config = new JweJcaContext();

    @Override
    public JWEDecrypter createDecrypter(JWEHeader header, Key key) throws JOSEException {
        JWEDecrypter decrypter;
        // Families are tried in this fixed order, and both alg and enc must be in the family's
        // sets.
        if (RSACryptoProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm()) && RSACryptoProvider.SUPPORTED_ENCRYPTION_METHODS.contains(header.getEncryptionMethod())) {

            if (! (key instanceof RSAPrivateKey)) {
                throw new KeyTypeException(RSAPrivateKey.class);
            }

            decrypter = new RSADecrypter((RSAPrivateKey)key);
        } else if (ECDHCryptoProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm()) && ECDHCryptoProvider.SUPPORTED_ENCRYPTION_METHODS.contains(header.getEncryptionMethod())) {

            if (! (key instanceof ECPrivateKey)) {
                throw new KeyTypeException(ECPrivateKey.class);
            }

            decrypter = new ECDHDecrypter((ECPrivateKey)key);
        } else if (DirectCryptoProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm()) && DirectCryptoProvider.SUPPORTED_ENCRYPTION_METHODS.contains(header.getEncryptionMethod())) {

            if (! (key instanceof SecretKey)) {
                throw new KeyTypeException(SecretKey.class);
            }

            decrypter = new DirectDecrypter((SecretKey)key);

            // A direct decrypter supports only methods whose content key length equals the key
            // length. For example, a 256-bit key with A128GCM fails here with
            // KeyLengthException(128, A128GCM).
            if (! ((DirectDecrypter)decrypter).supportedEncryptionMethods().contains(header.getEncryptionMethod())) {
                throw new KeyLengthException((header.getEncryptionMethod().cekBitLength()), header.getEncryptionMethod());
            }
        } else if (AESCryptoProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm()) && AESCryptoProvider.SUPPORTED_ENCRYPTION_METHODS.contains(header.getEncryptionMethod())) {

            if (! (key instanceof SecretKey)) {
                throw new KeyTypeException(SecretKey.class);
            }

            decrypter = new AESDecrypter((SecretKey)key);

            // AES key wrap also depends on key size. A 128-bit key supports A128KW and A128GCMKW,
            // so a header asking for A256KW is refused with KeyLengthException.
            if (! ((AESDecrypter)decrypter).supportedJWEAlgorithms().contains(header.getAlgorithm())) {
                throw new KeyLengthException(header.getAlgorithm());
            }
        } else if (PasswordBasedCryptoProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())&& PasswordBasedCryptoProvider.SUPPORTED_ENCRYPTION_METHODS.contains(header.getEncryptionMethod())) {

            if (! (key instanceof SecretKey)) {
                throw new KeyTypeException(SecretKey.class);
            }
            // The key's encoded bytes are used as the password.
            decrypter = new PasswordBasedDecrypter(key.getEncoded());
        } else {
            throw new JOSEException("Unsupported JWE algorithm or encryption method");
        }
        // Done after the branch so that every family gets the same settings.
        decrypter.getJCAContext().setSecureRandom(config.getSecureRandom());
        decrypter.getJCAContext().setProvider(config.getProvider());
        decrypter.getJCAContext().setKeyEncryptionProvider(config.getKeyEncryptionProvider());
        decrypter.getJCAContext().setMACProvider(config.getMacProvider());
        decrypter.getJCAContext().setContentEncryptionProvider(config.getContentEncryptionProvider());
        return decrypter;
    }

    @Override
    public JweJcaContext getConfig() {
        return config;
    }

    @Override
    public Set<EncryptionMethod> getSupportedEncryptionMethods() {
        return supportedEncryptionMethods;
    }

    @Override
    public Set<JWEAlgorithm> getSupportedAlgorithms() {
        return supportedAlgorithms;
    }
}
