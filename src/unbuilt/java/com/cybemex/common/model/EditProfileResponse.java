/*
 * Response type for a profile edit, passing a string and an exception through to BaseBean.
 */
package com.cybemex.common.model;

import cybemex.flutter.mvp.BaseBean;

public class EditProfileResponse extends BaseBean {

    public EditProfileResponse(String s, Exception e) {
        super(s, e);
    }
}
