// Stand-in for the ARouter API (com.alibaba:arouter-api): a generated table of groups,
// group name -> group route table.
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
