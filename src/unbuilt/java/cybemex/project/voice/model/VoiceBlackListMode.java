/*
 * One blacklisted user with an id, name, sex, image, special id info, signature and uid. Equality
 * depends only on id, so list lookups such as contains or remove match entries by id, whatever the
 * other fields hold.
 */
package cybemex.project.voice.model;

import android.text.TextUtils;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class VoiceBlackListMode implements BaseBean2 {
    public String id;
    public String name;
    public int sex;
    public String image;
    public EnterRoomResult.SpecialId special_id_info;
    public String signature;
    public String uid;

    @Override
    public boolean equals(Object obj) {
        // Exact class matching means a subclass instance is never equal to a VoiceBlackListMode,
        // even when the ids match. Two null ids compare as equal, because TextUtils.equals returns
        // true for two nulls.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        VoiceBlackListMode that = (VoiceBlackListMode) obj;
        return TextUtils.equals(id, that.id);
    }

    /**
     * toString prints only the id, name, sex and image. It leaves out special_id_info, signature
     * and uid.
     */
    @Override
    public String toString() {
        return "VoiceBlackListMode{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sex=" + sex +
                ", image='" + image + '\'' +
                '}';
    }

}
