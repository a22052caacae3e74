// Stand-in for the ARouter API (com.alibaba:arouter-api): a generated route table of one group,
// path -> route.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
