/*
 * Wraps a list of users. The constructor sets it to an immutable empty list, so it is not null
 * before something replaces it, and adding to that default list throws.
 */
package com.cybemex.gamewolfenglish.bean;

import com.cybemex.lib_common.bean.UserBean;

import java.util.Collections;
import java.util.List;

import app.lifecycle.AppEvent;

public class HomePlayedResult implements AppEvent {

    public List<UserBean> users;

    public HomePlayedResult() {
        users = Collections.emptyList();
    }

}
