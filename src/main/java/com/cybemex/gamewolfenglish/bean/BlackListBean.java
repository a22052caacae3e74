/*
 * Carries one page of users together with the limit, skip and total counters that describe that
 * page.
 */
package com.cybemex.gamewolfenglish.bean;

import com.cybemex.lib_common.bean.UserBean;

import java.util.List;

import app.lifecycle.AppEvent;

public class BlackListBean implements AppEvent {

    public List<UserBean> users;

    public int limit;

    public int skip;

    public int total;

}
