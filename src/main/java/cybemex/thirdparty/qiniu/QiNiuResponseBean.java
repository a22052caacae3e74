/*
 * Plain BaseBean2 data holder with public url, hash, key and long fsize fields, plus a toString
 * that prints all four for logging.
 */
package cybemex.thirdparty.qiniu;

import bean.BaseBean2;

public class QiNiuResponseBean implements BaseBean2 {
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
