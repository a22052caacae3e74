/*
 * A manifest of card decoration effects with a rev number and a list of items. getItem looks up an
 * item by its card_effect_type, and each item carries display fields, status values and its
 * CardDecorAnimData.
 */
package com.cybemex.lib_common.old.effect.carddecor;

import android.text.TextUtils;

import java.util.List;

import app.util2.CommonUtils;

import app.callback2.ActionModel;

public class CardDecorManifest implements ActionModel {

    public int rev = 0;

    /**
     * 信息列表
     */
    public List<CardDecorManiFestItem> card_effects;

    /**
     * Scans card_effects in order and returns the first item whose type matches, so a duplicate
     * type later in the list is never returned. A null or empty list returns null.
     */
    public CardDecorManiFestItem getItem(String type) {
        if (CommonUtils.isCollectionEmpty(card_effects)) {
            return null;
        }
        for (CardDecorManiFestItem item : card_effects) {
            // TextUtils.equals treats two nulls as equal, so a null type matches the first item
            // whose card_effect_type is null.
            if (TextUtils.equals(item.card_effect_type, type)) {
                return item;
            }
        }
        return null;
    }


    /**
     * 清单中的单项
     */
    public static class CardDecorManiFestItem implements ActionModel {

        /**
         * 卡片装饰特效类型
         */
        public String card_effect_type;

        /**
         * 特效的名称
         */
        public String name;

        /**
         * 卡片特效的配图
         */
        public String image;

        public String open_status;

        public int status;
        /**
         * 卡片的动画配置
         */
        public CardDecorAnimData animate;
    }
}
