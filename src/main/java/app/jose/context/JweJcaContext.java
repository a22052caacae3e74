package app.jose.context;

import java.security.Provider;
import java.security.SecureRandom;

/**
 * The JCA providers (general, key encryption, content encryption, MAC) and secure random source
 * the JWE decrypters made by app.jose.provider.JweDecrypterProvider are given. A null provider
 * means the platform's default.
 */
public class JweJcaContext {
    private Provider provider;
    private Provider keyEncryptionProvider;
    private Provider contentEncryptionProvider;
    private Provider macProvider;
    private SecureRandom secureRandom;

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public Provider getKeyEncryptionProvider() {
        return keyEncryptionProvider;
    }

    public void setKeyEncryptionProvider(Provider keyEncryptionProvider) {
        this.keyEncryptionProvider = keyEncryptionProvider;
    }

    public Provider getContentEncryptionProvider() {
        return contentEncryptionProvider;
    }

    public void setContentEncryptionProvider(Provider contentEncryptionProvider) {
        this.contentEncryptionProvider = contentEncryptionProvider;
    }

    public Provider getMacProvider() {
        return macProvider;
    }

    public void setMacProvider(Provider macProvider) {
        this.macProvider = macProvider;
    }

    public SecureRandom getSecureRandom() {
        return secureRandom;
    }

    public void setSecureRandom(SecureRandom secureRandom) {
        this.secureRandom = secureRandom;
    }
}
