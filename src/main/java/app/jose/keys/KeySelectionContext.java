package app.jose.keys;

import com.nimbusds.jose.proc.SecurityContext;

/**
 * Context handed through a key selection to the key source (for example the request the token
 * came with); the selectors pass it on untouched.
 */
public interface KeySelectionContext extends SecurityContext {
}
