// Stand-in for the ARouter API (com.alibaba:arouter-api, an Android AAR not served here): a service
// that ARouter builds once and hands out by its route path.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
