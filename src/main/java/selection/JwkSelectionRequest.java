package selection;

import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.JWKSet;

import java.util.LinkedList;
import java.util.List;

/**
 * A request to a JWK source: the keys of a set that its selector matches, in the set's order.
 */
public class JwkSelectionRequest {

    private final JwkSelector selector;

    public JwkSelectionRequest(JwkSelector selector) {
        if (selector == null) {
            throw new IllegalArgumentException("The JWK selector must not be null");
        }
        this.selector = selector;
    }

    public JwkSelector getSelector() {
        return selector;
    }

    public List<JWK> select(JWKSet jwkSet) {
        List<JWK> selected = new LinkedList<>();
        if (jwkSet == null) {
            return selected;
        }
        for (JWK key : jwkSet.getKeys()) {
            if (selector.matches(key)) {
                selected.add(key);
            }
        }
        return selected;
    }
}
