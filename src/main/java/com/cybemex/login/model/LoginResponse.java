/*
 * Response bean holding an optional exception, passed to BaseBean, and the user a login returned;
 * the one-argument constructor leaves the user null.
 */
package com.cybemex.login.model;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BaseBean;

public class LoginResponse extends BaseBean {

    public UserBean userBean;

    public LoginResponse(Exception e) {
        super(e);
    }

    public LoginResponse(Exception e, UserBean userBean) {
        super(e);
        this.userBean = userBean;
    }
}
