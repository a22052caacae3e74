/*
 * Converts an emotion package model to a stored ItemEntity record and back. The record keeps a few
 * fields as columns plus the whole model as JSON, which parsePackage reads back with the same Gson
 * instance.
 */
package app.emotion;

import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_datasource.GlobalUserState;

import app.chat.model.ItemEntity;
import app.util4.JsonUtils;

public class EmotionPackageConverter {

    public static EmotionPackage parsePackage(ItemEntity entity) {
        String json = entity.getItemsJson();
        return JsonUtils.getGson().fromJson(json, EmotionPackage.class);
    }

    public static ItemEntity toRecord(EmotionPackage model) {
        ItemEntity entity = new ItemEntity();
        entity.setName(model.name);
        entity.setType(model.type);
        entity.setVipLevel(model.vip_level);
        // The owner is the currently signed-in user from global state, not a field of the model.
        entity.setUserId(GlobalUserState.getGlobalState().getUserId());
        entity.setRevision(model.rev);
        entity.setThumbnail(model.thumbnail_url);
        entity.setThumbnailName(model.thumbnail_name);
        entity.setRemoteZip(model.remote_zip);
        String json = JsonUtils.getGson().toJson(model);
        entity.setItemsJson(json);
        return entity;
    }

    public static int computePercent(float current, float total) {
        // Multiplies before dividing and truncates at each step: 37.5 of 80 gives 3750, then 3750
        // / 80 = 46.875, which is returned as 46.
        int percent = (int) ((current * 100));
        percent = (int) (percent / total);
        return percent;
    }

}
