/*
 * A response wrapper that passes raw string data and any exception to BaseBean.
 */
package com.cybemex.profile.model;

import com.cybemex.lib_common.mvp.BaseBean;

public class EditProfileResponse extends BaseBean {

    public EditProfileResponse(String data, Exception e) {
        super(data, e);
    }


}
