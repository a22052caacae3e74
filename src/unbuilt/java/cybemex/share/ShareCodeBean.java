/*
 * Serializable pair of a share code and its URL, with a toString that prints both values quoted.
 */
package cybemex.share;

import java.io.Serializable;

import app.callback2.ActionModel;

public class ShareCodeBean implements Serializable, ActionModel {
    public String code;
    public String url;

    @Override
    public String toString() {
        return "ShareCodeBean{" +
                "code='" + code + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
