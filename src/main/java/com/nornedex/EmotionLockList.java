/*
 * Carries only a list of strings, under the name lock.
 */
package com.nornedex;

import java.util.List;

import bean.BaseBean2;

public class EmotionLockList implements BaseBean2 {
    public List<String> lock;
}
