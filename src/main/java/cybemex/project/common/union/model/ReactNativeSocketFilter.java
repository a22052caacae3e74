/*
 * Holds a filter list in which each entry has a type and a list of key and value pairs stored
 * under the field chlid.
 */
package cybemex.project.common.union.model;

import java.util.List;

import bean.BaseBean2;

public class ReactNativeSocketFilter implements BaseBean2 {
    public List<ReactNativeSocketFilterData> data;

    public static class ReactNativeSocketFilterData implements BaseBean2 {
        public String type;
        public List<ReactNativeSocketFilterChildType> chlid;
    }

    public static class ReactNativeSocketFilterChildType implements BaseBean2 {
        public String key;
        public String value;
    }
}
