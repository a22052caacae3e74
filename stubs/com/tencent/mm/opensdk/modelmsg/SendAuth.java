// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the request for a WeChat sign-in
// (its scope and the caller's state value).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
