/*
 * Session contract: id, uid and token reads, tour and login flags, and their setters.
 */
package app.session2;

import com.cybemex.lib_common.bean.TokenBean;

public interface Session {

    String id();

    String uid();

    String token();

    boolean isTour();

    boolean isLogin();

    void tour(boolean tour);

    void addToken(TokenBean tokenBean);

    void setId(String id);
}
