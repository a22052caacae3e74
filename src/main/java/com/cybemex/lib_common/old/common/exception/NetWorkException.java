/*
 * Checked exception for network failures: the no-argument form takes the localized
 * network-unavailable string, and the other copies only the wrapped exception's message, not its
 * cause.
 */
package com.cybemex.lib_common.old.common.exception;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

public class NetWorkException extends Exception {

    public NetWorkException() {
        super(OnlineStatusFormatter.getLocalizedString(R.string.network_is_unavailable));
    }

    /**
     * 网络错误
     */
    public NetWorkException(@NonNull Exception e) {
        super(e.getMessage());
    }
}
