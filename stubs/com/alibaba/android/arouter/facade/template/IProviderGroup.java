// Stand-in for the ARouter API (com.alibaba:arouter-api): a generated table of services,
// service interface name -> route.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
