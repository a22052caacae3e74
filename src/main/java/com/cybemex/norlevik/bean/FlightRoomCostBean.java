/*
 * Models a room-cost configuration parsed with fastjson. It holds eight fixed cost tiers, one for
 * each combination of 2 or 4 players, gold or diamond cost, and a low or high level, plus choice
 * lists for each player count. setRoomType must run after the fields are filled so that getType
 * can look tiers up by key. getRoomCostType turns a player's choice into one of those keys.
 */
package com.cybemex.norlevik.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.List;

import app.callback2.ActionModel;

public class FlightRoomCostBean implements ActionModel {
  public FlyingRoomCfgDTO flyingRoomCfg;
  public FlyingRoomChooseCfgDTO flyingRoomChooseCfg;

  public static String P2_500_GOLD = "p2_500_gold";
  public static String P2_2000_GOLD = "p2_2000_gold";
  public static String P4_500_GOLD = "p4_500_gold";
  public static String P4_2000_GOLD = "p4_2000_gold";
  public static String P2_20_DIM = "p2_20_dim";
  public static String P2_50_DIM = "p2_50_dim";
  public static String P4_20_DIM = "p4_20_dim";
  public static String P4_50_DIM = "p4_50_dim";
  /**
   * Static, so the last key chosen by any instance is shared by all of them; it starts at
   * P2_500_GOLD.
   */
  public static String roomCostType = P2_500_GOLD;

  public class FlyingRoomCfgDTO implements ActionModel {
    public HashMap<String, FlyingType> roomType = null;

    public FlyingType p2_500_gold;
    public FlyingType p2_2000_gold;
    public FlyingType p4_500_gold;
    public FlyingType p4_2000_gold;

    // 钻石消耗
    public FlyingType p2_20_dim;
    public FlyingType p2_50_dim;
    public FlyingType p4_20_dim;
    public FlyingType p4_50_dim;

    /**
     * Returns null for an unknown key, and throws NullPointerException if setRoomType has not yet
     * created the map.
     */
    public FlyingType getType(String type) {
      return roomType.get(type);
    }

    /**
     * Builds the key-to-tier map from the current field values. Calling it again after the fields
     * change overwrites all eight entries in the same map.
     */
    public void setRoomType() {
      if (roomType == null) {
        roomType = new HashMap<>();
      }
      roomType.put(P2_500_GOLD, p2_500_gold);
      roomType.put(P2_2000_GOLD, p2_2000_gold);
      roomType.put(P2_20_DIM, p2_20_dim);
      roomType.put(P2_50_DIM, p2_50_dim);

      roomType.put(P4_500_GOLD, p4_500_gold);
      roomType.put(P4_2000_GOLD, p4_2000_gold);
      roomType.put(P4_20_DIM, p4_20_dim);
      roomType.put(P4_50_DIM, p4_50_dim);
    }

    public class FlyingType implements ActionModel {
      public Integer playerCount;
      public String costType;
      public Integer status;
      public Integer joinCost;
      public Boolean constMoney;
      public Integer checkWallet;
      public List<Integer> rankMoneyAdd;
    }
  }

  public static class FlyingRoomChooseCfgDTO implements ActionModel {
    /**
     * Maps the JSON keys "2" and "4" onto these fields.
     */
    @JSONField(name = "2")
    public cash twoPlayer;
    @JSONField(name = "4")
    public cash fourPlayer;

    public static class cash implements ActionModel {
      public List<Integer> gold;
      public List<Integer> dim;
    }
  }

  /**
   * Any nonzero level picks the higher tier. A player count other than 2 or 4 leaves the previous
   * key unchanged. Example: isGold false, playerCount 4, level 1 gives "p4_50_dim".
   */
  public String getRoomCostType(boolean isGold, int playerCount, int level) {
    if (playerCount == 2) {
      if (isGold) {
        if (level == 0) {
          roomCostType = P2_500_GOLD;
        } else {
          roomCostType = P2_2000_GOLD;
        }
      } else {
        if (level == 0) {
          roomCostType = P2_20_DIM;
        } else {
          roomCostType = P2_50_DIM;
        }
      }
    } else if (playerCount == 4) {
      if (isGold) {
        if (level == 0) {
          roomCostType = P4_500_GOLD;
        } else {
          roomCostType = P4_2000_GOLD;
        }
      } else {
        if (level == 0) {
          roomCostType = P4_20_DIM;
        } else {
          roomCostType = P4_50_DIM;
        }
      }
    }
    return roomCostType;
  }
}
