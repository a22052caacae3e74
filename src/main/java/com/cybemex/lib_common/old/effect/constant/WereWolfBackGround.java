/*
 * Data model for a werewolf-game background board: its price, type, localized name and frame lists
 * named sunset, sunup, up_to_set and set_to_up, in a full and a simple set. The nested classes
 * only hold fields, and getName is the only logic, picking one localized string.
 */
package com.cybemex.lib_common.old.effect.constant;

import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;

import java.util.List;

import app.callback2.ActionModel;

import app.toolkit.AppToolKit;

import utils.WereWolfServicesHelper;

/**
 * 狼人杀背景板
 */

public class WereWolfBackGround implements ActionModel {


    public static class WereWolfBackGroundInfo {
        public int sort;
        public String subtitle;
        public String title;
        public String imageUrl;
    }

    public static class WereWolfBackGroundName implements ActionModel {
        public String zh_hans;
        public String zh_hant;
    }

    public static class WereWolfBackGroundAnimate implements ActionModel {
        public long frame_time;
        public List<CustomGiftAnim.CustomAnimFrame> sunset;
        public List<CustomGiftAnim.CustomAnimFrame> sunup;
        public List<CustomGiftAnim.CustomAnimFrame> up_to_set;
        public List<CustomGiftAnim.CustomAnimFrame> set_to_up;
    }

    /**
     * Starts as a new WereWolfScenePrice, so it is non-null unless something overwrites it.
     */
    public WereWolfScenePrice price = new WereWolfScenePrice();
    public String type;
    public WereWolfBackGroundName name;
    public WereWolfBackGroundAnimate all_frames;  // 也有简化版本
    public WereWolfBackGroundAnimate simple_frames;

    /**
     * Delegates entirely to WereWolfServicesHelper and builds no instance itself.
     */
    public static WereWolfBackGround createDefaultBackGround() {
        return WereWolfServicesHelper.getWereWolfBackground();
    }

    /**
     * Returns zh_hans when AppToolKit.isDebug() is true, otherwise zh_hant, and an empty string
     * when name is null.
     */
    public String getName() {
        if(name != null) {
            if(AppToolKit.isDebug()) {
                return name.zh_hans;
            }else {
                return name.zh_hant;
            }
        }
        return "";
    }

}
