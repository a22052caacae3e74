package app.jose.keys;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSHeader;

import java.security.Key;

public interface JwsVerifierProvider extends com.nimbusds.jose.g_2 {
	com.nimbusds.jose.i_2 createSignatureVerifier(final JWSHeader jwsHeader, final Key key) throws JOSEException;
}
