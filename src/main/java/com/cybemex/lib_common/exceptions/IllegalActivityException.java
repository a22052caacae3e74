/*
 * Unchecked exception whose getMessage always returns a fixed Chinese message saying the Activity
 * does not extend BaseActivity, with that class's canonical name added.
 */
package com.cybemex.lib_common.exceptions;

import com.cybemex.lib_common.component.BaseActivity;

public class IllegalActivityException extends IllegalStateException {
    private final String msg = "Activity没有继承" + BaseActivity.class.getCanonicalName();

    @Override
    public String getMessage() {
        return msg;
    }
}
