package selection;

import com.nimbusds.jose.Algorithm;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.JWKMatcher;
import com.nimbusds.jose.jwk.KeyType;
import com.nimbusds.jose.jwk.KeyUse;

/**
 * Criteria a JWK must meet to be selected: key type, key id, key use, algorithm and, for HMAC,
 * that the key is a symmetric one. A null among the allowed uses or algorithms lets a key that
 * names none pass.
 */
public class JwkSelector {

    private final JWKMatcher matcher;
    private final boolean symmetric;

    public JwkSelector(JWKMatcher matcher, boolean symmetric) {
        this.matcher = matcher;
        this.symmetric = symmetric;
    }

    public JWKMatcher getMatcher() {
        return matcher;
    }

    public boolean isSymmetric() {
        return symmetric;
    }

    public boolean matches(JWK key) {
        if (symmetric && !KeyType.OCT.equals(key.getKeyType())) {
            return false;
        }
        return matcher.matches(key);
    }

    public static class Builder {
        private final JWKMatcher.Builder matcher = new JWKMatcher.Builder();
        private boolean symmetric;

        public Builder keyType(KeyType keyType) {
            matcher.keyType(keyType);
            return this;
        }

        public Builder keyID(String keyID) {
            matcher.keyID(keyID);
            return this;
        }

        public Builder keyUse(KeyUse... uses) {
            matcher.keyUses(uses);
            return this;
        }

        public Builder algorithm(Algorithm... algorithms) {
            matcher.algorithms(algorithms);
            return this;
        }

        public Builder symmetric(boolean symmetric) {
            this.symmetric = symmetric;
            return this;
        }

        public JwkSelector build() {
            return new JwkSelector(matcher.build(), symmetric);
        }
    }
}
