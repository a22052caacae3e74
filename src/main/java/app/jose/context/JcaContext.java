package app.jose.context;

import com.nimbusds.jose.jca.JCAContext;

/**
 * The JCA provider and secure random source the JWS verifiers made by
 * app.jose.provider.JwsVerifierProvider are given.
 */
public class JcaContext extends JCAContext {
}
