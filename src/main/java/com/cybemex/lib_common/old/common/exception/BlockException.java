/*
 * Checked exception whose only content is the fixed message "BlockException".
 */
package com.cybemex.lib_common.old.common.exception;

public class BlockException extends Exception {

    public BlockException() {
        super("BlockException");
    }
}
