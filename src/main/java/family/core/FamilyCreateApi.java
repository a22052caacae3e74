package family.core;

import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_family.bean.FamilyCreateResponseBean;
import com.cybemex.lib_tools.network.ApiFailedException;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback2.ResultCallback;
import app.game2.RequestCallback;
import app.game2.RequestTask;
import app.util4.JsonUtils;
import user.card.UserCard;

/**
 * Creates a family (POST /group/create). The form travels in a UserCard as FamilyCreateActivity
 * fills it: userId the family name, nickname its description, summary the uploaded image url,
 * createdAt the image's storage key, note the country code, tagLabel the user's token.
 */
public class FamilyCreateApi {

    public static void createFamily(UserCard card, ResultCallback<FamilyCreateResponseBean> resultCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", card.getUserId());
            jsonObject.put("desc", card.getNickname());
            jsonObject.put("image", card.getSummary());
            jsonObject.put("image_id", card.getCreatedAt());
            jsonObject.put("country_code", card.getNote());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/group/create")
                .token(card.getTagLabel())
                .body(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        FamilyCreateResponseBean bean = JsonUtils.getGson().fromJson(result, FamilyCreateResponseBean.class);
                        if (resultCallback != null) {
                            resultCallback.onResult(bean, null);
                        }
                    }
                }).build().execute();
    }
}
