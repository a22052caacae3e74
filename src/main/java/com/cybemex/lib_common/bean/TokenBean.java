/*
 * Holds an access token and its expiry, both as strings. Only the token has a setter, which
 * UserBean.toGuest uses to build a tourist token.
 */
package com.cybemex.lib_common.bean;

import java.io.Serializable;

import app.lifecycle.AppEvent;

public class TokenBean implements Serializable, AppEvent {

    /**
     * The expiry is kept as raw text and is never parsed in this class.
     */
    private String at_expired_at;
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getAt_expired_at() {
        return at_expired_at;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public String toString() {
        return "TokenBean{" +
                "at_expired_at='" + at_expired_at + '\'' +
                ", access_token='" + access_token + '\'' +
                '}';
    }
}
