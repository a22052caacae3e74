/*
 * Contract with one method, isLogin, which reports whether a login is active.
 */
package app.session;

public interface LoginStatus {

    boolean isLogin();
}
