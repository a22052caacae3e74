/*
 * Creates a BouncyCastleProvider on the first getProvider call and keeps it in the static field,
 * which later calls return.
 */
package app.crypto;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class BouncyCastleHolder {
    public static BouncyCastleProvider provider = null;


    public static BouncyCastleProvider getProvider() {
        // The field is read once into a local, so the null check and the return see the same
        // value.
        BouncyCastleProvider instance = provider;
        if (instance != null) return instance;
        instance = new BouncyCastleProvider();
        provider = instance;
        return instance;
    }
}
