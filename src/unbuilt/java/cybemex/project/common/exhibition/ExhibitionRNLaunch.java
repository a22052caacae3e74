/*
 * Holds the target user and post details for opening the gift screen, and reports the end of a
 * gift send back to the RN side as ACTION_SQUARE_SEND_GIFT_END. Because it is a TransportMessage,
 * ExhibitionsActivity.startWithLaunchData can hand the whole object over through TransportHelper
 * instead of intent extras.
 */
package cybemex.project.common.exhibition;

import com.garteria.transport.TransportMessage;

import bean.BaseBean2;

import cybemex.project.common.union.UnifiedBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitionRNLaunch implements BaseBean2,TransportMessage {

    public String type;

    public String user_id;

    public String user_name;

    public String user_sex;

    public String user_icon;

    public String post_id;

    public boolean needCards;

    public String petId;

    /**
     * Builds a new JSON object with user_id, gift_type, code, type (from title) and post_id. The
     * send sits outside the try, so the event still goes out with whatever keys were put before a
     * JSONException.
     */
    public void callBack(String giftType, String title, int code) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", user_id);
            params.put("gift_type", giftType);
            params.put("code", code);
            params.put("type", title);
            params.put("post_id", post_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_SQUARE_SEND_GIFT_END", params);
    }

    /**
     * Starts from the parsed response and adds the same keys, overwriting any same-named keys it
     * already had, with code fixed at 1000. The send is inside the try, so if responce does not
     * parse as a JSON object, nothing is sent.
     */
    public void callBackForResponce(String responce, String giftType, String title) {
        JSONObject params = null;
        try {
            params = new JSONObject(responce);
            params.put("user_id", user_id);
            params.put("gift_type", giftType);
            params.put("type", title);
            params.put("code", 1000);
            params.put("post_id", post_id);
            UnifiedBridge.Api().SendCommendIntoRN("ACTION_SQUARE_SEND_GIFT_END", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
