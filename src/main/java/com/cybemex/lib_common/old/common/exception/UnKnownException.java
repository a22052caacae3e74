/*
 * Checked exception whose message is the localized unknown-error string, looked up when the
 * exception is constructed.
 */
package com.cybemex.lib_common.old.common.exception;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

public class UnKnownException extends Exception {

    public UnKnownException() {
        super(OnlineStatusFormatter.getLocalizedString(R.string.string_unkown_error));
    }
}
