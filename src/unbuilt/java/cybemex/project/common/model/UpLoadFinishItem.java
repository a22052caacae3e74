/*
 * Holds one finished upload item as a url and key pair.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class UpLoadFinishItem implements BaseBean2 {
    public String url;
    public String key;
}
