/*
 * Holds one decor_type string, which is null until assigned.
 */
package com.nornedex;

import java.io.Serializable;

import bean.BaseBean2;

public class NameEffect implements BaseBean2, Serializable {


    public String decor_type;
}
