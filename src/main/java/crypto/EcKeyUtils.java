package crypto;

import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

/**
 * Utility methods for elliptic-curve algorithms.
 */
public class EcKeyUtils
{
    /**
     * Determines whether or not the specified point is on the specified elliptic curve.
     *
     * @param x
     *            x-coordinate of the specified point.
     * @param y
     *            y-coordinate of the specified point.
     * @param ecParams
     *            The elliptic curve parameters.
     * @return Whether or not the specified point is on the specified elliptic curve.
     */
    public static boolean isPointOnCurve(BigInteger x, BigInteger y, ECParameterSpec ecParams)
    {
        EllipticCurve curve = ecParams.getCurve();
        BigInteger a = curve.getA();
        BigInteger b = curve.getB();

        // Only prime-field curves are handled. A curve over a binary field throws
        // ClassCastException here.
        BigInteger p = ((ECFieldFp) curve.getField()).getP();

        // y^2 mod p = x^3 + ax + b mod p
        BigInteger y2 = y.pow(2).mod(p);
        // Both sides are reduced mod p before comparing. For example, with p=7, a=0, b=3, x=1,
        // y=2: y^2 = 4 and x^3 + b = 4, so the point is on the curve.
        BigInteger x3axb = (x.pow(3)).add(a.multiply(x)).add(b).mod(p);

        return (y2.equals(x3axb));
    }

    /**
     * Determines whether or not the specified elliptic-curve public key is valid for use with
     * the specified elliptic-curve private key.
     *
     * @param publicKey
     *            The public key.
     * @param privateKey
     *            The private key.
     * @return Whether or not the specified elliptic-curve public key is valid for use with the
     *         specified elliptic-curve private key.
     */
    public static boolean isValidForPrivateKey(ECPublicKey publicKey, ECPrivateKey privateKey)
    {
        // Only the public point is checked against the private key's curve parameters. The private
        // scalar itself is never compared.
        return isPublicKeyOnCurve(publicKey, privateKey.getParams());
    }

    /**
     * Determines whether or not the specified elliptic-curve key is on the specified elliptic
     * curve.
     *
     * @param key
     *            The elliptic-curve key.
     * @param ecParams
     *            The elliptic-curve parameters.
     * @return Whether or not the specified elliptic-curve key is on the specified elliptic
     *         curve.
     */
    public static boolean isPublicKeyOnCurve(ECPublicKey key, ECParameterSpec ecParams)
    {
        // Affine coordinates are used as given. They are not required to lie in [0, p) before the
        // check.
        ECPoint w = key.getW();
        return isPointOnCurve(w.getAffineX(), w.getAffineY(), ecParams);
    }
}
