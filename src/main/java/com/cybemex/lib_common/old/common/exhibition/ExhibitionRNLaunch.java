/*
 * Carries the launch data for the exhibition screen (user, post, type, pet and flags) and reports
 * a gift-send result to the RN side as ACTION_SQUARE_SEND_GIFT_END through UnifiedBridgeRouter.
 * ExhibitionsActivity.startWithLaunch stores an instance under "LAUNCH_DATA" and puts its type
 * into the Intent as FROM_TYPE. Both callbacks send user_id and post_id from the fields together
 * with result values passed in.
 */
package com.cybemex.lib_common.old.common.exhibition;

import app.callback2.ActionModel;
import response.ResponseCallback;

import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitionRNLaunch implements ActionModel, ResponseCallback {

    public String user_id;
    public String user_name;
    public String user_icon;
    public String user_sex;
    public String post_id;
    public String type;
    public String petId;
    public boolean needCards;
    public boolean needSendLeanCloud;

    /**
     * Builds a new object from the fields and arguments; with org.json a null user_id or post_id
     * removes that key instead of storing null. If a put throws, the partly filled object is still
     * sent.
     */
    public void callBack(String giftType, int code) {
        JSONObject giftEndJsonNoneIndent = new JSONObject();
        try {
            giftEndJsonNoneIndent.put("user_id", user_id);
            giftEndJsonNoneIndent.put("gift_type", giftType);
            giftEndJsonNoneIndent.put("code", code);
            giftEndJsonNoneIndent.put("post_id", post_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridgeRouter.getBridge().sendToRNWithData("ACTION_SQUARE_SEND_GIFT_END", giftEndJsonNoneIndent);
    }

    /**
     * giftName must be a JSON object string; its keys are kept and user_id, gift_type, code and
     * post_id overwrite any of the same name. code is always 1000. If giftName does not parse, the
     * exception is printed and nothing is sent.
     */
    public void callBackForResponce(String giftName, String sendIds) {
        JSONObject object = null;
        try {
            object = new JSONObject(giftName);
            object.put("user_id", user_id);
            object.put("gift_type", sendIds);
            object.put("code", 1000);
            object.put("post_id", post_id);
            UnifiedBridgeRouter.getBridge().sendToRNWithData("ACTION_SQUARE_SEND_GIFT_END", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
