/*
 * Holds one integer privacy state, which GlobalUserState.coverPrivacy sets.
 */
package com.nornedex;

import java.io.Serializable;

import common.BaseBean2;

public class PrivacyBean implements Serializable, BaseBean2 {
    public int state;
}
