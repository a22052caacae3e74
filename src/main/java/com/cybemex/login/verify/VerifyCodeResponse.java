/*
 * Response bean for verify-code calls, built either from a result code with a UserBean or from an
 * exception, which leaves data null.
 */
package com.cybemex.login.verify;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BaseBean;

public class VerifyCodeResponse extends BaseBean {

    private UserBean data;

    public VerifyCodeResponse(int code, UserBean data) {
        super(code);
        this.data = data;
    }

    public VerifyCodeResponse(Exception exception) {
        super(exception);
    }

    public UserBean getUserBean() {
        return data;
    }

    /**
     * Only the exact code 1000 counts as success.
     */
    @Override
    public boolean success() {
        return getCode() == 1000;
    }
}
