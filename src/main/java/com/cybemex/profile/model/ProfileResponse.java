/*
 * Carries a fetched UserBean with any exception, giving only the exception to BaseBean's
 * constructor.
 */
package com.cybemex.profile.model;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BaseBean;

public class ProfileResponse  extends BaseBean {

    public UserBean userBean;

    public ProfileResponse(UserBean bean, Exception e) {
        super(e);
        this.userBean = bean;
    }

}
