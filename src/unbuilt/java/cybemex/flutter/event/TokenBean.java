/*
 * A serializable bean holding an access token and its expiry string. Only the token has a setter,
 * and toString prints both fields, the token itself included.
 */
package cybemex.flutter.event;

import java.io.Serializable;

import bean.BaseBean2;

public class TokenBean implements Serializable, BaseBean2 {

    private String at_expired_at;
    private String access_token;

    public String getAccess_token() {
        return this.access_token;
    }

    public String getAt_expired_at() {
        return this.at_expired_at;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public String toString() {
        return "TokenBean{at_expired_at='" + this.at_expired_at + '\'' + ", access_token='" + this.access_token + '\'' + '}';
    }
}
