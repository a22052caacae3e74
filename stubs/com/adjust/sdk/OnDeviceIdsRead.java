// Stand-in for the Adjust attribution SDK (com.adjust.sdk): the callback that receives the Google
// advertising id.
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
