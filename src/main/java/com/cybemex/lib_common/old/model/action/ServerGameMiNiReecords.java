/*
 * Holds one set of mini game records: skip and limit ints, plus a list of entries. Each entry has
 * a creation time, a type and an opponent entry. The toString methods nest, so printing the whole
 * object also prints every entry and its opponent.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.List;

import app.callback2.ActionModel;

public class ServerGameMiNiReecords implements ActionModel {

     public int skip;
     public int limit;
     public List<MiNiGameData> data;

     @Override
     public String toString() {
          return "ServerGameMiNiReecords{" +
                  "skip=" + skip +
                  ", limit=" + limit +
                  ", data=" + data +
                  '}';
     }

     /**
      * Inner, not static like GameReecords, so each instance belongs to an enclosing
      * ServerGameMiNiReecords.
      */
     public class MiNiGameData  implements ActionModel {
          public Long created_at;
          public String  type;
          public GameReecords opponent;

          @Override
          public String toString() {
               return "MiNiGameData{" +"" +
                       ", count=" + created_at +
                       ", type='" + type + '\'' +
                       ", oppo=" + opponent +
                       '}';
          }
     }

     /**
      * Carries the opponent's image, name and id, plus a nullable Boolean win flag.
      */
     public class GameReecords  implements ActionModel {
          public String image;
          public String name;
          public String _id;
          public Boolean isWin;

          @Override
          public String toString() {
               return "GameReecords{" +
                       "image='" + image + '\'' +
                       ", name='" + name + '\'' +
                       ", id='" + _id + '\'' +
                       '}';
          }
     }
}
