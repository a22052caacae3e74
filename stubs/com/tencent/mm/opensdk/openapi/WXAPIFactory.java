// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). The WeChat app is not installed on
// this machine, so no request can be handed to it: sendReq answers false.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return req -> false;
    }
}
