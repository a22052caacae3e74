// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), whose requests go to the WeChat app:
// a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
