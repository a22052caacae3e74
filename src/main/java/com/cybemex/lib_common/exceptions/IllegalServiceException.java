/*
 * Unchecked exception whose getMessage always returns a fixed Chinese message saying the Service
 * does not extend BaseService, with that class's canonical name added.
 */
package com.cybemex.lib_common.exceptions;

import com.cybemex.lib_common.component.BaseService;

public class IllegalServiceException extends IllegalStateException {
    private final String msg = "Service没有继承" + BaseService.class.getCanonicalName();

    @Override
    public String getMessage() {
        return msg;
    }
}
