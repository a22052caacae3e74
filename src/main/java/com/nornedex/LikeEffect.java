/*
 * Carries one decor_type string, empty by default, which GlobalUserState.getLikeEffect returns.
 */
package com.nornedex;

import bean.BaseBean2;

public class LikeEffect implements BaseBean2 {

    public String decor_type = "";

}
