// Stand-in for the SafeDK SDK hooks (com.safedk, an ad-safety SDK whose build step inserts these
// calls into the app; no registry serves it): its OkHttp bridge, which hands back the body's source.
package com.safedk.android.internal.partials;

import okhttp3.ResponseBody;
import okio.BufferedSource;

public class OkHttpNetworkBridge {
    public static BufferedSource retrofitExceptionCatchingRequestBody_source(ResponseBody body) {
        return body.source();
    }
}
