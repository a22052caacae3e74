/*
 * Plain holder of an upload result's url, hash, key and file size, with a toString that prints all
 * four for logging.
 */
package com.cybemex.lib_common.old.common.qiniu;

import app.callback2.ActionModel;

public class QiNiuResponseBean implements ActionModel {
    public String url;
    public String hash;
    public String key;
    public long fsize;

    @Override
    public String toString() {
        return "QiNiuResponseBean{" +
                "url='" + url + '\'' +
                ", hash='" + hash + '\'' +
                ", key='" + key + '\'' +
                ", fsize=" + fsize +
                '}';
    }
}
