/*
 * Session implementation for a user, holding the ids, a token and a tourist flag. Login state
 * comes only from whether a token has been added.
 */
package com.cybemex.lib_common.bean;

import java.io.Serializable;

import app.lifecycle.AppEvent;

import app.session2.Session;

public class BaseUserBean implements Session , Serializable , AppEvent {
    public String id = "";
    public String uid = "";
    public TokenBean token;
    public boolean isTourist;

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String uid() {
        return uid;
    }

    @Override
    public void addToken(TokenBean covertTokenBean) {
        this.token = covertTokenBean;
    }

    @Override
    public String token() {
        // Returns "" instead of null when no token has been added.
        return token == null ? "" : token.getAccess_token();
    }

    @Override
    public boolean isLogin() {
        // True once addToken is given a non-null token; the token's contents are not checked.
        return token != null;
    }

    @Override
    public boolean isTour() {
        return this.isTourist;
    }

    @Override
    public void tour(boolean tour) {
        this.isTourist = tour;
    }
}
