package cybemex.project.emotion.utils;

import app.util4.JsonUtils;

import cybemex.project.common.db.entity.EmojiPackageEntity;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;

/**
 * Turns an emoji package into its greenDAO row and back. The whole package is kept as json, which
 * is what toEmotionPackage reads back; the other columns copy single fields for lookups.
 */
public class EmotionPackageConverter {

    public static EmojiPackageEntity toEntity(EmotionPackage model) {
        EmojiPackageEntity entity = new EmojiPackageEntity();
        entity.setUser_id(com.cybemex.lib_datasource.GlobalUserState.getGlobalState().getUserId());
        entity.setType(model.type);
        entity.setRev(model.rev);
        entity.setName(model.name);
        entity.setVip_level(model.vip_level);
        entity.setThumbnail(model.thumbnail_url);
        entity.setThumbnail_name(model.thumbnail_name);
        entity.setRemote_zip(model.remote_zip);
        entity.setItemsJson(JsonUtils.getGson().toJson(model));
        return entity;
    }

    public static EmotionPackage toEmotionPackage(EmojiPackageEntity entity) {
        return JsonUtils.getGson().fromJson(entity.getItemsJson(), EmotionPackage.class);
    }
}
