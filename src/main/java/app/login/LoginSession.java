/*
 * Login state for the login module: whether a user is logged in and which user id is current.
 */
package app.login;

import com.cybemex.lib_common.context.ModuleContext;

public interface LoginSession extends ModuleContext {

    boolean isLoggedIn();

    String getUserId5();

    void setLoggedIn( boolean loggedIn);

    void setUserId(String userId);
}
