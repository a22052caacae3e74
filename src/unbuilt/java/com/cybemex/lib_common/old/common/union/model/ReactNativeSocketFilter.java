/*
 * Data holder for a socket filter list: each entry has a type and a chlid list of key/value pairs,
 * and every class is marked as an ActionModel.
 */
package com.cybemex.lib_common.old.common.union.model;

import java.util.List;

import app.callback2.ActionModel;

public class ReactNativeSocketFilter implements ActionModel {

    public List<ReactNativeSocketFilterData> data;

    public static class ReactNativeSocketFilterData implements ActionModel {

        public String type;
        public List<ReactNativeSocketFilterChildType> chlid;

    }

    public static class ReactNativeSocketFilterChildType implements ActionModel {

        public String key;
        public String value;
    }

}
