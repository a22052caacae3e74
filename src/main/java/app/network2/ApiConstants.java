/*
 * Holds the mutable, process-wide protocol version string that LegacyHeaders sends as the "sv"
 * header.
 */
package app.network2;

public class ApiConstants {
    public static String protocolVersion = "1";
}
