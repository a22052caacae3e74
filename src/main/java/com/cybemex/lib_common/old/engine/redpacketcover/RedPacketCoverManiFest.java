/*
 * Data model of the red packet cover manifest: a version, a reload flag and a list of Data groups.
 * Each group names a cover_type, has localized name and condition texts, and holds its
 * RedPacketCoverManiFestItem covers. Each item carries localized texts, a local bundled image name
 * and a network image URL, which RedPacketCoverEffectsManager uses to find the bitmap. getItemData
 * picks a group by cover_type.
 */
package com.cybemex.lib_common.old.engine.redpacketcover;

import android.text.TextUtils;

import java.util.List;

import app.util2.CommonUtils;

import app.callback2.ActionModel;

public class RedPacketCoverManiFest implements ActionModel {
    /**
     * updateManifest compares this with the version the request was sent with; a different value
     * causes save and download.
     */
    public int version;
    /**
     * 是否需要重新加载
     */
    public boolean reload;
    /**
     * May be null or empty, and handleManifestResult treats both as no new data.
     */
    public List<RedPacketCoverManiFest.Data> data;

    //判断类型分类
    public static class Data implements ActionModel {
        public String name;
        // 类型种类
        public String cover_type;
        // 主文字
        public String cover_name_English;
        public String cover_name_Malay;
        public String cover_name_Vietnamese;
        public String cover_name_Indonesian;
        public String cover_name_Thai;
        // 描述文字
        public String condition;

        /**
         * Condition texts default to "" while name texts default to null.
         */
        public String cover_condition_English = "";
        public String cover_condition_Malay = "";
        public String cover_condition_Vietnamese = "";
        public String cover_condition_Indonesian = "";
        public String cover_condition_Thai = "";
        // 封面列表
        public List<RedPacketCoverManiFest.RedPacketCoverManiFestItem> resouces;
    }

    //单个又分类型
    public static class RedPacketCoverManiFestItem implements ActionModel {
        // 封面名称
        public String name = "";
        // 封面类型
        public String cover_type = "";
        //描述文字主
        public String condition = "";

        /**
         * Items add traditional and simplified Chinese name variants that Data does not have.
         */
        public String cover_name_zh_hant;
        public String cover_name_zh_hans;

        public String cover_name_English;
        public String cover_name_Malay;
        public String cover_name_Vietnamese;
        public String cover_name_Indonesian;
        public String cover_name_Thai;
        // 描述文字
        public String cover_condition_zh_hant = "";
        public String cover_condition_zh_hans = "";

        public String cover_condition_English = "";
        public String cover_condition_Malay = "";
        public String cover_condition_Vietnamese = "";
        public String cover_condition_Indonesian = "";
        public String cover_condition_Thai = "";
        // 图片
        public String local;
        // 网络图片url
        public String image;
        // 资源类型
        public String resouce_type;

    }

    /**
     * 根据封面类型查找对应数据
     *
     * @param resources 封面类型
     */
    public RedPacketCoverManiFest.Data getItemData(String resources) {
        // Returns null when CommonUtils reports the list empty.
        if (CommonUtils.isCollectionEmpty(data)) return null;
        for (RedPacketCoverManiFest.Data item : data) {
            // TextUtils.equals treats two nulls as equal, so a null argument matches the first
            // Data whose cover_type is null. When types are duplicated, the first match in list
            // order wins.
            if (TextUtils.equals(item.cover_type, resources)) {
                return item;
            }
        }
        return null;
    }
}
