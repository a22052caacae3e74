/*
 * Extends Session with two gid getters, isMyFm, and a toGuest conversion to UserBean.
 */
package app.session2;

import com.cybemex.lib_common.bean.UserBean;

public interface PlayerSession extends Session {

    int getGid();

    String getG_ID();

    boolean isMyFm(String fm);

    UserBean toGuest();
}
