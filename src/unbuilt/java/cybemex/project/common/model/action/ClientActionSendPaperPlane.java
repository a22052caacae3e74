/*
 * Builds a page_plane message from one sender item to a list of recipient items, with a text
 * message that defaults to empty. toJson serializes the whole object with GsonUtils and parses
 * that text back into an org.json JSONObject.
 */
package cybemex.project.common.model.action;

import java.util.ArrayList;

import bean.BaseBean2;
import app.callback2.JsonConvertible;

import cybemex.project.common.tool.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientActionSendPaperPlane implements BaseBean2, JsonConvertible {

    public String type = "page_plane";
    public ClientActionSendPaperItem from;
    public ClientActionSendPaperPlaneTo to;
    public String message = "";

    public static class ClientActionSendPaperPlaneTo implements BaseBean2 {
        public ArrayList<ClientActionSendPaperItem> users;
        public boolean unseat_users = false;
    }


    public static class ClientActionSendPaperItem implements BaseBean2 {
        public String id;
        public String image;
        public String name;
        public int sex;
        public int position;
    }

    @Override
    public JSONObject toJson() {
        // The object starts empty, so a parse failure still returns a non-null, empty JSONObject
        // and only prints the stack trace.
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(GsonUtils.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

}
