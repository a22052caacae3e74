/*
 * Holds one integer privacy state, which GlobalUserState.coverPrivacy sets.
 */
package com.nornedex;

import java.io.Serializable;

import bean.BaseBean2;

public class PrivacyBean implements Serializable, BaseBean2 {
    public int state;
}
