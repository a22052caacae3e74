/*
 * Registration reply holding an optional exception, passed to BaseBean, and the created user; the
 * one-argument constructor leaves userBean null.
 */
package com.cybemex.login.register;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BaseBean;

public class RegisterResponse extends BaseBean {

    public UserBean userBean;

    public RegisterResponse(Exception e) {
        super(e);
    }

    public RegisterResponse(Exception e, UserBean userBean) {
        super(e);
        this.userBean = userBean;
    }
}
