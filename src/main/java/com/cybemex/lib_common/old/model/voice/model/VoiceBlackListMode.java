/*
 * Describes one listed user. equals and hashCode use id alone, so two entries with the same id but
 * different names count as one in sets, maps and list lookups.
 */
package com.cybemex.lib_common.old.model.voice.model;

import android.text.TextUtils;

import app.callback2.ActionModel;

public class VoiceBlackListMode implements ActionModel {
    public String id;
    public String uid;
    // 姓名
    public String name;
    public int sex;
    // 头像
    public String image;

    public String signature;

    /** The user's special (pretty) id, searched by its number. */
    public com.cybemex.lib_common.old.model.EnterRoomResult.SpecialId special_id_info;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VoiceBlackListMode that = (VoiceBlackListMode) o;

        // TextUtils.equals treats two null ids as equal. This agrees with hashCode, which gives 0
        // for a null id, so equal objects still share a hash.
        return TextUtils.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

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
