/*
 * Converts X.509 certificates between PEM text, DER bytes and parsed certificate objects, and
 * computes a SHA-256 thumbprint. fromPem pulls the base64 body out from between the PEM markers
 * and hands the decoded bytes to fromDer, which does the actual parsing. toPem is the reverse path
 * from a parsed certificate. Every method reports bad input or encoding failures by returning null
 * instead of throwing.
 */
package app.certificate;

import com.nimbusds.jose.util.Base64;
import com.nimbusds.jose.util.Base64URL;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertificateUtils {

    public static final String PEM_HEADER = "-----BEGIN CERTIFICATE-----";
    public static final String PEM_FOOTER = "-----END CERTIFICATE-----";

    /**
     * Hashes the certificate's DER encoding with SHA-256 and encodes the 32-byte digest as
     * base64url. Returns null if the encoding cannot be produced or the digest algorithm is
     * unavailable.
     */
    public static Base64URL sha256Thumbprint(X509Certificate x509Cert) {
        try {
            byte[] der = x509Cert.getEncoded();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] derHash = digest.digest(der);
            return Base64URL.encode(derHash);
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            return null;
        }
    }

    /**
     * Only the text between the first header and the first footer after it is used. Anything
     * before the header or after that footer, such as a second certificate, is ignored. Null,
     * empty or marker-less input returns null.
     */
    public static X509Certificate fromPem(String pem) {
        if (pem == null || pem.isEmpty()) {
            return null;
        }
        int headerIndex = pem.indexOf(PEM_HEADER);
        if (headerIndex < 0) {
            return null;
        }
        // Cutting just past the header means the footer search starts after the header, so a
        // footer that appears earlier in the text is not matched.
        pem = pem.substring(headerIndex + PEM_HEADER.length());
        int footerIndex = pem.indexOf(PEM_FOOTER);
        if (footerIndex < 0) {
            return null;
        }
        pem = pem.substring(0, footerIndex);
        // Removes line breaks and indentation from the body so the decoder receives one continuous
        // base64 string.
        pem = pem.replaceAll("\\s", "");
        return fromDer(new Base64(pem).decode());
    }

    /**
     * Returns null for null or empty bytes, for bytes the X.509 factory rejects, and for any
     * parsed result that is not an X509Certificate.
     */
    public static X509Certificate fromDer(byte[] der) {
        if (der == null || der.length == 0) {
            return null;
        }
        Certificate cer;
        try {
            cer = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
        } catch (CertificateException e) {
            return null;
        }
        if (!(cer instanceof X509Certificate)) {
            return null;
        }
        return (X509Certificate) cer;
    }

    /**
     * Writes the header, the base64 of the DER bytes and the footer on separate lines, with no
     * trailing newline. Returns null if the certificate cannot be encoded.
     */
    public static String toPem(X509Certificate x509Cert) {
        try {
            return new StringBuilder()
                    .append(PEM_HEADER)
                    .append('\n')
                    .append(Base64.encode(x509Cert.getEncoded()).toString())
                    .append('\n')
                    .append(PEM_FOOTER)
                    .toString();
        } catch (CertificateEncodingException e) {
            return null;
        }
    }
}
