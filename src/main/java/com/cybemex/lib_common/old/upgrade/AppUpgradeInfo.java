/*
 * Holds the result of an upgrade check: the status fields inherited from CodeMessage plus a nested
 * detail record. The record carries the download url, description, target version name and code,
 * the expected md5 and the update level. It is passed between the service, the receiver and the
 * activity as a Serializable Intent extra.
 */
package com.cybemex.lib_common.old.upgrade;

import java.io.Serializable;

import constants.CodeMessage;

public class AppUpgradeInfo extends CodeMessage {

    public AppUpgradeDetail detail;        //升级的数据

    public class AppUpgradeDetail implements Serializable {
        public String url;                 //升级App的url
        public String description;         //升级的内容描述
        public String version_name;        //升级之后的App的版本name
        public String version_code;        //升级之后的App的版本Code
        public String md5;                 //升级之后的App md5
        /**
         * 0 means no upgrade is needed, 1 means the user may skip it and 2 means it is forced; the
         * receiver and UpgradeActivity branch on exactly these values.
         */
        public int update_level;           //升级的方式

        @Override
        public String toString() {
            // version_name is left out of this text, so log lines built from it show only the
            // code.
            return "AppUpgradeDetail{" +
                    ", url='" + url + '\'' +
                    ", description='" + description + '\'' +
                    ", version_code='" + version_code + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", update_level='" + update_level + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "AppUpgradeInfo{" +
                "data=" + detail +
                '}';
    }
}
