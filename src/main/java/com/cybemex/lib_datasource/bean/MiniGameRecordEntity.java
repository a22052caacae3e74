/*
 * Stores one mini-game result per Room row: the user and token, a record id, the game type, the
 * time spent, a score value and two free text fields. Setters take camelCase names but write the
 * snake_case fields that form the column names.
 */
package com.cybemex.lib_datasource.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.lifecycle.AppEvent;

@Entity
public class MiniGameRecordEntity implements AppEvent {
    /**
     * Left null for inserts so Room generates the key; it is separate from game_record_id, which
     * is a plain text column.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String user_id;
    public String user_token;

    public String game_record_id;
    public String game_type;
    /**
     * Both are plain longs defaulting to 0, so a record saved without them reads back as zero cost
     * and zero score.
     */
    public long game_cost_time;
    public long game_score_record_value;
    public String extra_data1;
    public String extra_data2;

    public String getExtraData1() {
        return extra_data1;
    }

    public String getExtraData2() {
        return extra_data2;
    }

    public long getGameCostTime() {
        return game_cost_time;
    }

    public String getGameRecordId() {
        return game_record_id;
    }

    public long getGameScoreRecordValue() {
        return game_score_record_value;
    }

    public String getGameType() {
        return game_type;
    }

    public Long getId() {
        return id;
    }

    public String getUserId() {
        return user_id;
    }

    public String getUserToken() {
        return user_token;
    }

    public void setExtraData1(String extraData1) {
        this.extra_data1 = extraData1;
    }

    public void setExtraData2(String extraData2) {
        this.extra_data2 = extraData2;
    }

    public void setGameCostTime(long gameCostTime) {
        this.game_cost_time = gameCostTime;
    }

    public void setGameRecordId(String gameRecordId) {
        this.game_record_id = gameRecordId;
    }

    public void setGameScoreRecordValue(long gameScoreRecordValue) {
        this.game_score_record_value = gameScoreRecordValue;
    }

    public void setGameType(String gameType) {
        this.game_type = gameType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.user_id = userId;
    }

    public void setUserToken(String userToken) {
        this.user_token = userToken;
    }

    @Override
    public String toString() {
        // Leaves out the primary key and both extra data fields, while the token is included in
        // the output.
        return "MiniGameRecordEntity{" +
                "userId='" + user_id + '\'' +
                ", userToken='" + user_token + '\'' +
                ", gameRecordId='" + game_record_id + '\'' +
                ", gameType='" + game_type + '\'' +
                ", gameCostTime=" + game_cost_time +
                ", gameScoreRecordValue=" + game_score_record_value +
                '}';
    }
}
