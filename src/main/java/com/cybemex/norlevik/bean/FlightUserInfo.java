/*
 * Serializable profile of a user shown in a room: identity, name, sex, avatar and its frame, VIP
 * and card-effect data, location, friendship flag, country and game stats; its nested holders also
 * implement Serializable.
 */
package com.cybemex.norlevik.bean;

import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_datasource.UserVipInfo;

import java.io.Serializable;

import app.callback2.ActionModel;

public class FlightUserInfo implements Serializable, ActionModel {

  /**
   * 用户id
   */
  public String id;

  /**
   * 昵称
   */
  public String name;
  public int sex;

  /**
   * 头像地址
   */
  public String image;
  public AvatarBox avatar_box;
  public UserVipInfo vipInfo;
  public UserInfoResult.CardEffects card_effect;
  public LocationInfo location_v2;

  /**
   * Boxed, so it is null when not set, unlike the int fields.
   */
  public Integer uid;

  public boolean is_friend;

  public FlightGameInfo hig_fc;

  public String country_code;

  public static class FlightGameInfo implements ActionModel, Serializable {
    public int win_ratio;
    public int played_count;
  }

  public static class LocationInfo implements ActionModel, Serializable {
    public String s;
  }

  public static class AvatarBox implements ActionModel, Serializable {
    public String avatar_box_type;
  }
}
