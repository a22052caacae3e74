/*
 * Verify-code response type that only passes an exception to its parent.
 */
package com.cybemex.login.forget;

import com.cybemex.login.verify.VerifyCodeResponse;

public class ChangePswResponse extends VerifyCodeResponse {

    public ChangePswResponse(Exception e) {
        super(e);
    }

}
