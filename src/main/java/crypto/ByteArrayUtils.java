/*
 * Compares two byte arrays for equality.
 */
package crypto;

/**
 * Byte array utilities.
 */
public class ByteArrayUtils
{
    public static boolean constantTimeEquals(byte[] bytes1, byte[] bytes2)
    {
        if (bytes1.length != bytes2.length)
        {
            return false;
        }
        int result = 0;
        for (int i = 0; i < bytes1.length; i++)
        {
            // OR-ing every XOR avoids an early exit; any byte that differs leaves result nonzero.
            result |= (bytes1[i] ^ bytes2[i]);
        }
        return (result == 0);
    }
}
