// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the link to the WeChat app.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Hands the request to the WeChat app; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
